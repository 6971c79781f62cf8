#!/usr/bin/env bash
# Run by Maven in generate-sources, once the AARs are listed in target/aars.txt and target/test-aars.txt (pom.xml):
# unpacks them into target/aar and target/aar-test, puts each AAR's classes.jar and libs/*.jar into target/classes (test AARs into target/test-classes), then links
# the app's resources with the libraries' by Debian's aapt: target/app.ap_ (the resource apk that Robolectric
# loads, with the app's assets), the app's R and, for each library, an R of its own package from its R.txt with the app's final ids.
set -euo pipefail
target=$(realpath "${1:-target}")
cd "$(dirname "$0")/.."
gen=$target/generated-sources/r
aarres=$target/aar-res
framework=/usr/share/android-framework-res/framework-res.apk
app_package=jp.co.solnevan.rikunabinext

# Maven puts no AAR on a class path: their classes go where the compilers and tests look.
unpack_classes() { # list-of-aars aar-folder classes-folder
  tr ":" "\n" < "$1" | while read -r aar || [ -n "$aar" ]; do
    [ -n "$aar" ] || continue
    dir=$2/$(basename "$aar" .aar)
    [ -f "$dir/.classes-done" ] && continue
    rm -rf "$dir"; mkdir -p "$dir" "$3"; unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$3"; fi
    done
    rm -f "$3/module-info.class" "$3/META-INF/MANIFEST.MF"
    touch "$dir/.classes-done"
  done
}
unpack_classes "$target/aars.txt" "$target/aar" "$target/classes"
unpack_classes "$target/test-aars.txt" "$target/aar-test" "$target/test-classes"

# Library res written by AAPT2 takes three rewrites before aapt v1 reads it (and loses what needs an API above 29) (done once per unpacked AAR).
libs=()
for dir in "$target"/aar/*/; do
  name=$(basename "$dir")
  [ -d "$dir/res" ] || continue
  [ -n "$(ls -A "$dir/res")" ] || continue
  out=$aarres/$name
  if [ ! -f "$out/.done" ] || [ "$dir/res" -nt "$out/.done" ]; then
    rm -rf "$out"; mkdir -p "$out"; cp -r "$dir/res" "$out/res"
    find "$out/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]*)">[^<]*</id>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
    rm -rf "$out"/res/*-v3[0-9]* # newer than the API 29 framework that aapt links against
    find "$out/res" \( -path '*/layout*/*.xml' -o -path '*/xml*/*.xml' -o -path '*/menu*/*.xml' -o -path '*/drawable*/*.xml' \
      -o -path '*/anim*/*.xml' -o -path '*/transition*/*.xml' -o -path '*/animator*/*.xml' \) -exec sed -i 's#"@id/#"@+id/#g' {} +
    touch "$out/.done"
  fi
  libs+=("$name")
done

res_args=(-S src/main/res)
for name in "${libs[@]}"; do res_args+=(-S "$aarres/$name/res"); done

rm -rf "$gen" "$target/r-txt"; mkdir -p "$gen" "$target/r-txt"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -A src/main/assets -I "$framework" \
  -J "$gen" -F "$target/app.ap_" --output-text-symbols "$target/r-txt" \
  --custom-package "$app_package" --min-sdk-version 21 --target-sdk-version 29

# Each library's R, in its own package, holding the entries of its R.txt with the app's ids.
python3 - "$target" "$gen" <<'EOF'
import os, re, sys
target, gen = sys.argv[1], sys.argv[2]
app = {}
for line in open(os.path.join(target, 'r-txt', 'R.txt')):
    kind, typ, name, value = line.rstrip('\n').split(' ', 3)
    app[(typ, name)] = (kind, value)
done = set()
for name in sorted(os.listdir(os.path.join(target, 'aar'))):
    base = os.path.join(target, 'aar', name)
    rtxt, manifest = os.path.join(base, 'R.txt'), os.path.join(base, 'AndroidManifest.xml')
    if not (os.path.isfile(rtxt) and os.path.isfile(manifest)):
        continue
    package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    path = package.replace('.', '/') + '/R.java'
    if package in done or os.path.isfile(os.path.join('src/main/java', path)):
        continue
    done.add(package)
    types = {}
    for line in open(rtxt):
        parts = line.rstrip('\n').split(' ', 3)
        if len(parts) < 4 or (parts[1], parts[2]) not in app:
            continue
        kind, value = app[(parts[1], parts[2])]
        types.setdefault(parts[1], []).append((kind, parts[2], value))
    out = [f'package {package};', '', 'public final class R {']
    for typ in sorted(types):
        out.append(f'    public static final class {typ} {{')
        for kind, field, value in types[typ]:
            out.append(f'        public static final {kind} {field} = {value};')
        out.append('    }')
    out.append('}')
    os.makedirs(os.path.join(gen, os.path.dirname(path)), exist_ok=True)
    open(os.path.join(gen, path), 'w').write('\n'.join(out) + '\n')
EOF
