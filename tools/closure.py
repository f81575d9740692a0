#!/usr/bin/env python3
"""Dev-time helper: compute the flat closure of Android (AAR + jar) deps from POMs,
highest version wins (Gradle-like). Fetches POMs through mvn in batches."""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET
REPO=os.path.expanduser('~/.m2/repository')
NS='{http://maven.apache.org/POM/4.0.0}'
def ppath(g,a,v): return f"{REPO}/{g.replace('.','/')}/{a}/{v}/{a}-{v}.pom"
def fetch(gavs):
    gavs=[x for x in gavs if not os.path.exists(ppath(*x))]
    if not gavs: return
    deps=''.join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>" for g,a,v in gavs)
    d=tempfile.mkdtemp()
    open(d+'/pom.xml','w').write(f"<project xmlns='http://maven.apache.org/POM/4.0.0'><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>{deps}</dependencies></project>")
    r=subprocess.run(['mvn','-q','-B','-f',d+'/pom.xml','dependency:resolve'],capture_output=True,text=True)
    if r.returncode:
        from concurrent.futures import ThreadPoolExecutor
        one=lambda x: subprocess.run(['mvn','-q','-B','dependency:get','-Dtransitive=false','-Dartifact=%s:%s:%s:pom'%x],capture_output=True)
        list(ThreadPoolExecutor(8).map(one,gavs))
def vkey(v):
    return [int(p) if p.isdigit() else -1 for p in re.split(r'[.-]',v)]
def parse(g,a,v):
    t=ET.parse(ppath(g,a,v)).getroot()
    pk=(t.findtext(NS+'packaging') or 'jar')
    out=[]
    for d in t.findall(f'{NS}dependencies/{NS}dependency'):
        sc=d.findtext(NS+'scope') or 'compile'
        if sc in ('test','provided','system') or d.findtext(NS+'optional')=='true': continue
        ver=d.findtext(NS+'version').strip('[]()').split(',')[0]
        out.append((d.findtext(NS+'groupId'),d.findtext(NS+'artifactId'),ver))
    return pk,out
roots=[l.split(':') for l in sys.argv[1:]]
pin={ (g,a):v for g,a,v in roots }
best={}; edges={}
todo=[tuple(r) for r in roots]
while todo:
    fetch(todo)
    nxt=[]
    for g,a,v in todo:
        k=(g,a)
        if k in pin and v!=pin[k]: v=pin[k]
        if k in best and vkey(best[k][0])>=vkey(v): continue
        try: pk,deps=parse(g,a,v)
        except Exception as e: print('MISSING',g,a,v,e,file=sys.stderr); continue
        best[k]=(v,pk)
        for d in deps:
            if d[0].startswith('org.jetbrains.kotlin') and d[1].startswith('kotlin-stdlib'): continue
            nxt.append(d)
    todo=list(dict.fromkeys(nxt))
for (g,a),(v,pk) in sorted(best.items()):
    print(f"{g}:{a}:{v}:{pk}")
