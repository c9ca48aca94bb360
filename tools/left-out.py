#!/usr/bin/env python3
"""Brings files into the build: `tools/left-out.py PATH...` takes each PATH (a file or folder under
src/main/java) off left-out.txt, then writes the list again, a folder as `dir/**` where all of it is out."""
import fnmatch, os, sys

top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
src = os.path.join(top, 'src/main/java')
listing = os.path.join(top, 'left-out.txt')
files = sorted(os.path.relpath(os.path.join(d, f), src) for d, _, fs in os.walk(src) for f in fs
               if not f.startswith('R$'))
patterns = [p.strip() for p in open(listing) if p.strip()]
out = {f for f in files if any(f == p or (p.endswith('/**') and f.startswith(p[:-2])) or fnmatch.fnmatch(f, p)
                              for p in patterns)}
for arg in sys.argv[1:]:
    arg = os.path.relpath(os.path.abspath(arg), src) if os.path.exists(arg) else arg.rstrip('/')
    out = {f for f in out if not (f == arg or f.startswith(arg + '/'))}

def write(folder, lines):
    under = [f for f in files if f.startswith(folder)]
    if under and all(f in out for f in under) and folder:
        lines.append(folder + '**')
        return
    subs = sorted({f[len(folder):].split('/')[0] for f in under if '/' in f[len(folder):]})
    lines.extend(f for f in under if '/' not in f[len(folder):] and f in out)
    for sub in subs:
        write(folder + sub + '/', lines)

lines = []
write('', lines)
open(listing, 'w').write(''.join(l + '\n' for l in lines))
print(len(out), 'files left out')
