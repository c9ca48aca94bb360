#!/usr/bin/env python3
"""Pins the first commit's resource ids (its R$*.java files) for every resource that now exists.

Writes src/main/res/values/public.xml and ids.xml. Run after adding resources, once `mvn generate-sources`
has exploded the AARs into target/aars. Ids named from their use in the code (no R$ file names them)
stand by hand in res/values/public-named.xml and are left alone here.
"""
import glob, os, re

top = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
res_dirs = [os.path.join(top, 'src/main/res')] + sorted(glob.glob(os.path.join(top, 'target/aars/*/res')))
values = os.path.join(top, 'src/main/res/values')

given = {}  # (type, name) -> id
for path in glob.glob(os.path.join(top, 'src/main/java/**/R$*.java'), recursive=True):
    kind = re.search(r'R\$(\w+)\.java$', path).group(1)
    for name, value in re.findall(r'int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)', open(path, encoding='utf-8').read()):
        given[(kind, name)] = int(value, 0)

def read(path):
    try:
        return open(path, encoding='utf-8', errors='replace').read()
    except OSError:
        return ''

exists, own_ids, used_ids = set(), set(), set()
hand = read(os.path.join(values, 'public-named.xml'))
for d in res_dirs:
    own = d.startswith(os.path.join(top, 'src'))
    for sub in os.listdir(d) if os.path.isdir(d) else []:
        kind = sub.split('-')[0]
        for f in os.listdir(os.path.join(d, sub)):
            text = read(os.path.join(d, sub, f)) if f.endswith('.xml') else ''
            if kind == 'values':
                if own and f in ('public.xml', 'ids.xml', 'public-named.xml'):
                    continue
                for t, n in re.findall(r'<(string|color|dimen|style|bool|integer|array|string-array|integer-array|plurals|attr|declare-styleable)\s[^>]*name="([^"]+)"', text):
                    t = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable'}.get(t, t)
                    exists.add((t, n.replace('.', '_')))
                for t, n in re.findall(r'<item\s[^>]*type="(\w+)"[^>]*name="([^"]+)"', text) + \
                        [(t, n) for n, t in re.findall(r'<item\s[^>]*name="([^"]+)"[^>]*type="(\w+)"', text)]:
                    exists.add((t, n))
            else:
                exists.add((kind, f.split('.')[0]))
            ids = re.findall(r'@\+?id/(\w+)', text)
            (used_ids if own else own_ids).update(ids)
code = ''.join(read(p) for p in glob.glob(os.path.join(top, 'src/main/java/**/*.kt'), recursive=True)
               + glob.glob(os.path.join(top, 'src/main/java/**/*.java'), recursive=True)
               + glob.glob(os.path.join(top, 'stubs/libs/**/*.*'), recursive=True))
used_ids.update(re.findall(r'\bR\.id\.(\w+)', code))
declare = sorted(n for n in used_ids | own_ids if ('id', n) in given)
exists.update(('id', n) for n in used_ids | own_ids)

with open(os.path.join(values, 'ids.xml'), 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- written by tools/pin-ids.py -->\n<resources>\n')
    out.writelines('    <item type="id" name="%s"/>\n' % n for n in declare)
    out.write('</resources>\n')
with open(os.path.join(values, 'public.xml'), 'w', encoding='utf-8') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- the first commit\'s R$*.java ids, written by tools/pin-ids.py -->\n<resources>\n')
    taken = set(re.findall(r'id="(0x[0-9a-f]+)"', hand))
    for (kind, name), value in sorted(given.items(), key=lambda kv: kv[1]):
        if (kind, name) in exists and '0x%08x' % value not in taken and 'name="%s"' % name not in hand:
            out.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, value))
    out.write('</resources>\n')
