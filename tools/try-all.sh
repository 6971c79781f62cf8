#!/usr/bin/env bash
# For developers: compiles every file of src/main/java, whatever excluded-sources.txt says (but the Kotlin files left
# out for good, listed in tools/nothing-excluded.txt), apart from the real build
# (in target/try-all), and prints the errors grouped by file, without failing. Kotlin is compiled first; while it
# fails, the Java files are compiled by javac alone against the libraries and the real build's target/classes, so
# their errors about Kotlin classes may only echo the Kotlin ones. The full list is in target/try-all/errors.txt.
cd "$(dirname "$0")/.."
out=target/try-all
mkdir -p "$out"
# Classes of files or library versions that are gone would otherwise still resolve.
rm -rf "$out/classes" "$out/javac-classes"; rm -f "$out"/aar/*/.classes-done "$out"/aar-test/*/.classes-done
mvn -q -B -Ptry-all compile > "$out/maven.log" 2>&1
if grep -q 'kotlin-maven-plugin.*compile.*failed\|Compilation failure\|BUILD FAILURE\|\[ERROR\] file:' "$out/maven.log" \
   && ! grep -q 'maven-compiler-plugin' "$out/maven.log"; then
  find "$out/src" stubs "$out/generated-sources/r" -name '*.java' > "$out/java-files.txt"
  javac -nowarn -proc:none -Xmaxerrs 100000 -encoding UTF-8 --release 17 -d "$out/javac-classes" \
    -cp "$(cat "$out/jars.txt"):$out/classes:target/classes:$HOME/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar" \
    @"$out/java-files.txt" > "$out/javac.log" 2>&1
fi
python3 - "$out" <<'PY'
import re, sys, collections
out = sys.argv[1]
errors = collections.OrderedDict()
def add(path, line, msg):
    path = re.sub(r'^(.*?/)?target/try-all/src/', 'src/main/java/', path)
    errors.setdefault(path, []).append(f'{line}: {msg}')
for line in open(f'{out}/maven.log', errors='replace'):
    m = re.match(r'\[ERROR\] file://(\S+?):(\d+):\d+ (.*)', line) or re.match(r'\[ERROR\] (/\S+\.java):\[(\d+),\d+\] (.*)', line)
    if m: add(*m.groups())
try:
    lines = open(f'{out}/javac.log', errors='replace').read().splitlines()
except FileNotFoundError:
    lines = []
for line in lines:
    m = re.match(r'(\S+\.java):(\d+): error: (.*)', line)
    if m: add(*m.groups())
with open(f'{out}/errors.txt', 'w') as f:
    for path, msgs in errors.items():
        f.write(f'== {path} ({len(msgs)})\n' + ''.join(f'  {m}\n' for m in msgs))
print(open(f'{out}/errors.txt').read(), end='')
print(f'{len(errors)} files with errors ({sum(map(len, errors.values()))} errors); list in {out}/errors.txt')
PY
exit 0
