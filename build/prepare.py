#!/usr/bin/env python3
"""Android build steps that Maven has no plug-in for (run in generate-sources from the project root).

1. Unpacks the classes of each AAR that maven-dependency-plugin copied to target/aars into
   target/classes (test-only AARs, androidx.test.*, into target/test-classes).
2. Runs Debian's aapt once over the app's resources and every AAR's resources: it writes
   com.lordadex.sjjkkjkh.R, R.txt and target/resources.ap_ (the resource package Robolectric loads).
3. Writes each AAR's own R class from that AAR's R.txt with the ids of the app's R.txt.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.getcwd()
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.lordadex.sjjkkjkh'


FIXES = [
    (re.compile(r'<id name="([^"]+)"\s*/>'), r'<item type="id" name="\1"/>'),
    (re.compile(r'(<attr name="android:[^"]+")\s+format="[^"]*"'), r'\1'),
    (re.compile(r'<attr format="[^"]*"\s+(name="android:[^"]+")'), r'<attr \1'),
]
LAYOUT_FIX = (re.compile(r'"@id/'), '"@+id/')


def fixed_res(aar_dir):
    res, out = os.path.join(aar_dir, 'res'), os.path.join(aar_dir, 'res-fixed')
    if not os.path.isdir(res):
        return None
    if not os.path.isdir(out):
        for d, _, files in os.walk(res):
            for f in files:
                p = os.path.join(d, f)
                q = os.path.join(out, os.path.relpath(p, res))
                os.makedirs(os.path.dirname(q), exist_ok=True)
                if f.endswith('.xml'):
                    text = open(p, encoding='utf-8').read()
                    for rx, rep in FIXES:
                        text = rx.sub(rep, text)
                    if os.path.basename(d).startswith('layout'):
                        text = LAYOUT_FIX[0].sub(LAYOUT_FIX[1], text)
                    open(q, 'w', encoding='utf-8').write(text)
                else:
                    shutil.copy2(p, q)
    return out


def unpack_aars():
    aars = []
    folder = os.path.join(T, 'aars')
    for name in sorted(os.listdir(folder)) if os.path.isdir(folder) else []:
        if not name.endswith('.aar'):
            continue
        d = os.path.join(T, 'aar', name[:-4])
        if not os.path.isdir(d):
            zipfile.ZipFile(os.path.join(folder, name)).extractall(d)
        classes = os.path.join(T, 'test-classes' if name.startswith('androidx.test') else 'classes')
        stamp = os.path.join(classes, '.aar-' + name)
        if not os.path.exists(stamp):
            jars = [os.path.join(d, 'classes.jar')]
            libs = os.path.join(d, 'libs')
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith('.jar')]
            for j in jars:
                if os.path.exists(j):
                    with zipfile.ZipFile(j) as z:
                        z.extractall(classes, [n for n in z.namelist() if not n.startswith('META-INF/')])
            open(stamp, 'w').close()
        if not name.startswith('androidx.test'):
            aars.append(d)
    return aars


def aar_package(d):
    m = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8').read())
    return m.group(1)


def run_aapt(aars):
    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    symbols = os.path.join(T, 'r-txt')
    os.makedirs(symbols, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-I', FRAMEWORK,
           '-M', os.path.join(ROOT, 'src/main/AndroidManifest.xml'),
           '-S', os.path.join(ROOT, 'src/main/res')]
    for d in aars:
        res = fixed_res(d)
        if res:
            cmd += ['-S', res]
    if os.path.isdir(os.path.join(ROOT, 'src/main/assets')):
        cmd += ['-A', os.path.join(ROOT, 'src/main/assets')]
    cmd += ['-J', gen, '--output-text-symbols', symbols, '-F', os.path.join(T, 'resources.ap_')]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit('aapt failed:\n' + r.stdout + r.stderr)
    return gen, os.path.join(symbols, 'R.txt')


def write_library_rs(aars, gen, app_txt):
    values = {}
    for line in open(app_txt, encoding='utf-8'):
        kind, typ, name, value = line.rstrip('\n').split(' ', 3)
        values[(typ, name)] = (kind, value)
    per_package = {}
    for d in aars:
        txt = os.path.join(d, 'R.txt')
        if not os.path.exists(txt) or os.path.getsize(txt) == 0:
            continue
        pkg = aar_package(d)
        if pkg == APP_PACKAGE:
            continue
        entries = per_package.setdefault(pkg, {})
        for line in open(txt, encoding='utf-8'):
            parts = line.split(' ', 3)
            if len(parts) == 4 and (parts[1], parts[2]) in values:
                entries.setdefault(parts[1], set()).add(parts[2])
    for pkg, types in per_package.items():
        out = ['package %s;' % pkg, '', 'public final class R {']
        for typ in sorted(types):
            out.append('  public static final class %s {' % typ)
            for name in sorted(types[typ]):
                kind, value = values[(typ, name)]
                out.append('    public static %s %s = %s;' % (kind, name, value))
            out.append('  }')
        out.append('}')
        path = os.path.join(gen, *pkg.split('.'), 'R.java')
        os.makedirs(os.path.dirname(path), exist_ok=True)
        open(path, 'w', encoding='utf-8').write('\n'.join(out) + '\n')


def main():
    aars = unpack_aars()
    gen, app_txt = run_aapt(aars)
    write_library_rs(aars, gen, app_txt)


if __name__ == '__main__':
    main()
