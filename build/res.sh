#!/usr/bin/env bash
# Build step run by Maven in generate-sources (argument: the target folder):
#  1. copies src/main/java to target/src, leaving out the files listed in build/excluded.txt,
#     and adds the stand-ins under stubs/java;
#  2. unpacks the AARs that Maven copied to target/aars and puts their classes.jar on the class path;
#  3. builds the stand-in native library of stubs/native;
#  4. links src/main/res with every library's res through Debian's aapt (v1), which writes the
#     R classes and the resource APK that Robolectric loads (test_config.properties).
set -e
cd "$(dirname "$0")/.."
T=${1:-target}; mkdir -p "$T"; T=$(cd "$T" && pwd)
rm -rf "$T/src" "$T/aar" "$T/prepped" "$T/generated-sources/r"
mkdir -p "$T/src" "$T/aar" "$T/prepped" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||') \
  | grep -vxF -f <(grep -v "^#" "${EXCLUDED:-build/excluded.txt}" | sed '/^$/d'; echo '/dev/null') > "$T/src.list" || true
(cd src/main/java && tar cf - -T "$T/src.list") | (cd "$T/src" && tar xf -)
# stand-ins for outside code that can't be had here (see README) compile with the app
[ -d stubs/java ] && cp -r stubs/java/. "$T/src/"
# the stand-in native spell recogniser (stubs/native), loaded by SpellTracker through java.library.path
JH=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p "$T/native" && gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" \
  stubs/native/elder-spell-tracker.c -o "$T/native/libelder-spell-tracker.so" -lm
S=""; PK=""
for f in "$T"/aars/*.aar; do
  n=$(basename "$f" .aar); mkdir -p "$T/aar/$n"; unzip -q -o "$f" -d "$T/aar/$n"
  [ -f "$T/aar/$n/classes.jar" ] && unzip -q -o "$T/aar/$n/classes.jar" -x 'META-INF/MANIFEST.MF' -d "$T/classes" 2>/dev/null || true
  if [ -d "$T/aar/$n/res" ] && [ -n "$(ls -A "$T/aar/$n/res")" ]; then
    python3 build/prep-res.py "$T/aar/$n/res" "$T/prepped/$n"; S="$S -S $T/prepped/$n"; fi
  p=$(grep -o 'package="[^"]*"' "$T/aar/$n/AndroidManifest.xml" | cut -d'"' -f2)
  [ -s "$T/aar/$n/R.txt" ] && PK="$PK:$p"
done
aapt package -f -m -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res $S \
  --auto-add-overlay --extra-packages "com.tortario.wand:com.tortario.commonui:com.tortario.network${PK}" \
  -I "$T/plugins/android-all-14.jar" -A src/main/assets -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.wb.goog.magiccasterwand
P
# Debian's aapt v1 predates the navigation resource type: the graphs live in res/xml, and each R
# gets an R.navigation class that names the same ids, so R.navigation.x and @xml/x are one resource.
python3 - "$T/generated-sources/r" src/main/res/xml <<'PY'
import os, re, sys
gen, xml = sys.argv[1], sys.argv[2]
names = sorted(f[:-4] for f in os.listdir(xml) if f.endswith('.xml') and '<navigation' in open(os.path.join(xml, f)).read())
for root, _, files in os.walk(gen):
    for f in files:
        if f == 'R.java':
            p = os.path.join(root, f); t = open(p).read()
            body = ''.join('        public static final int %s = xml.%s;\n' % (n, n) for n in names)
            t = re.sub(r'\n}\s*$', '\n    public static final class navigation {\n' + body + '    }\n}\n', t)
            open(p, 'w').write(t)
PY
