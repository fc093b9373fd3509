#!/usr/bin/env python3
"""Build step for the AAR libraries (run by exec-maven-plugin in generate-sources).

Maven resolves the AARs but javac cannot read them: this unzips each AAR's classes.jar and
libs/*.jar into the output folder (on javac's and surefire's classpath; the AARs that only
the tests use, into the test output folder), then runs aapt once
over the app's resources and every AAR's res/, which writes R for the app, for ezchat (with its
butterknife R2) and for each library package, and the resources APK that Robolectric loads.

usage: aar.py <build directory>
"""
import glob
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
EXTRA = ['com.velvaza.ezchat', 'butterknife', 'skin.support', 'mabeijianxi.camera']

target = sys.argv[1]
unpacked = os.path.join(target, 'aar-unpacked')
classes = os.path.join(target, 'classes')
gen = os.path.join(target, 'generated-sources', 'r')
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
os.makedirs(classes, exist_ok=True)


def unpack(aar, into):
    out = os.path.join(unpacked, os.path.basename(aar)[:-4])
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
    stamp = os.path.join(into, '.unpacked-' + os.path.basename(out))
    for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
        if os.path.isfile(jar) and not os.path.exists(stamp):
            with zipfile.ZipFile(jar) as z:
                for name in z.namelist():
                    if name.endswith('.class') and not name.startswith('META-INF/'):
                        z.extract(name, into)
    open(stamp, 'w').close()
    return out


main_aars = sorted(glob.glob(os.path.join(target, 'aar', '*.aar')))
for aar in glob.glob(os.path.join(target, 'aar-test', '*.aar')):
    if os.path.basename(aar) not in map(os.path.basename, main_aars):
        unpack(aar, os.path.join(target, 'test-classes'))

res_dirs = []
packages = list(EXTRA)
for aar in main_aars:
    out = unpack(aar, classes)
    manifest = os.path.join(out, 'AndroidManifest.xml')
    if os.path.isfile(manifest):
        m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
        if m and m.group(1) not in packages:
            packages.append(m.group(1))
    if os.path.isdir(os.path.join(out, 'res')):
        res_dirs.append(os.path.join(out, 'res'))

cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
       '-M', 'src/main/AndroidManifest.xml', '-S', 'src/main/res']
for d in res_dirs:
    cmd += ['-S', d]
cmd += ['-I', FRAMEWORK, '--extra-packages', ':'.join(packages),
        '-J', gen, '-F', os.path.join(target, 'resources.ap_')]
if os.path.isdir('src/main/assets'):
    cmd += ['-A', 'src/main/assets']
subprocess.run(cmd, check=True)

# ezchat's butterknife R2: the same ids as its R, under the name that the bindings use.
r = os.path.join(gen, 'com', 'velvaza', 'ezchat', 'R.java')
text = open(r, encoding='utf-8').read()
text = re.sub(r'\bpublic final class R\b', 'public final class R2', text, count=1)
with io.open(os.path.join(os.path.dirname(r), 'R2.java'), 'w', encoding='utf-8') as f:
    f.write(text)
