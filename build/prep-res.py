# Copies one library's res/ folder and rewrites what Debian's aapt (v1) cannot read.
import re,sys,os,glob,shutil
src,dst=sys.argv[1],sys.argv[2]
shutil.rmtree(dst,ignore_errors=True); shutil.copytree(src,dst)
for f in glob.glob(dst+'/values*/*.xml'):
    t=open(f,encoding='utf-8').read()
    t2=re.sub(r'<id name="([^"]+)"\s*/>',r'<item type="id" name="\1"/>',t)
    def dedup(m):
        seen=set(); out=[]
        for line in m.group(0).split('\n'):
            a=re.search(r'<attr name="([^"]+)"',line)
            if a and '/>' in line:
                if a.group(1) in seen: continue
                seen.add(a.group(1))
            out.append(line)
        return '\n'.join(out)
    t2=re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"',r'<attr name="\1"',t2)
    t2=re.sub(r'<declare-styleable.*?</declare-styleable>',dedup,t2,flags=re.S)
    t2=re.sub(r'<dimen name="([^"]+)">([0-9.]+%p?)</dimen>',r'<item name="\1" type="dimen" format="fraction">\2</item>',t2)
    if t2!=t: open(f,'w',encoding='utf-8').write(t2)
for f in glob.glob(dst+'/layout*/*.xml'):
    t=open(f,encoding='utf-8').read()
    t2=t.replace('"@id/','"@+id/')
    if t2!=t: open(f,'w',encoding='utf-8').write(t2)
