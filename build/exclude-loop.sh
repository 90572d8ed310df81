#!/usr/bin/env bash
# Developer helper: compiles, adds every file with a compile error to build/excluded.txt, repeats
# until the rest compiles. Usage: bash build/exclude-loop.sh [build dir]
cd "$(dirname "$0")/.."
B=${1:-target}
for i in $(seq 1 30); do
  mvn -B -q compile -Dbuild.dir="$B" > "$B.log" 2>&1 && { echo "compiles after $i rounds"; exit 0; }
  new=$(grep -E '^\[ERROR\] /' "$B.log" | sed -E "s|^\[ERROR\] $(cd "$B" 2>/dev/null && pwd)/src/||; s|^\[ERROR\] $PWD/$B/src/||; s|: \(.*||; s|:\[.*||" | grep -v '^\[' | sort -u)
  [ -z "$new" ] && { echo "no file errors; see $B.log"; exit 1; }
  echo "$new" >> build/excluded.txt; echo "round $i: $(echo "$new" | wc -l) files"
done
