#!/usr/bin/env python3
"""Compiles every source (the all-sources profile) and prints the errors left, file by file.

usage: errors.py [--dir BUILD_DIR] [PATH_PREFIX ...]
  --dir          build folder of its own (default target-all), so that runs side by side don't clash
  PATH_PREFIX    show only files under these paths of src/main/java, e.g. com/oa8000/trace
"""
import collections
import re
import subprocess
import sys

args = sys.argv[1:]
build_dir = 'target-all'
if args[:1] == ['--dir']:
    build_dir, args = args[1], args[2:]
log = subprocess.run(['mvn', '-B', '-P', 'all-sources', '-Dbuild.dir=' + build_dir, 'compile'],
                     capture_output=True, text=True).stdout.splitlines()
if not any('BUILD SUCCESS' in line for line in log):
    print('\n'.join(line for line in log if 'ERROR' in line or 'error' in line)[-5000:])
    sys.exit(2)
errors = collections.OrderedDict()
current = None
for line in log:
    m = re.match(r'\[ERROR\] .*/src/main/java/(\S+\.java):\[(\d+),(\d+)\] (.*)', line)
    if m:
        current = [m.group(2) + ': ' + m.group(4)]
        errors.setdefault(m.group(1), []).append(current)
    elif current is not None and line.startswith('  ') and not line.startswith('['):
        current.append(line.strip())
    else:
        current = None
shown = {f: e for f, e in errors.items() if not args or any(f.startswith(a) for a in args)}
for f, errs in shown.items():
    print('%s (%d)' % (f, len(errs)))
    for e in errs:
        print('    ' + ' | '.join(e))
print('%d errors in %d files shown; %d errors in %d files in all'
      % (sum(map(len, shown.values())), len(shown), sum(map(len, errors.values())), len(errors)))
