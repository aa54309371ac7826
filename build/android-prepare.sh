#!/usr/bin/env bash
# The build's Android step (run by Maven in generate-sources):
# stages the sources, unpacks the AARs, runs Debian's aapt (v1) on the app's and the libraries' resources,
# writes R.java for the app and the library packages whose R is used, and Robolectric's test_config.properties.
# Usage: android-prepare.sh <basedir> <target dir> <app package> <local maven repository>
set -euo pipefail
base=$1 target=$2 pkg=$3
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "android-prepare: aapt is missing (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "android-prepare: $FRAMEWORK is missing (apt-get install android-framework-res)" >&2; exit 1; }

# 1. Sources: src/main/java and the stand-ins of stubs/android.
staged=$target/staged-src
rm -rf "$staged"; mkdir -p "$staged"
cp -r "$base/src/main/java/." "$staged/"
[ -d "$base/stubs/android" ] && cp -r "$base/stubs/android/." "$staged/"

# 2. The app's resources, made readable for aapt v1.
android=$target/android
appres=$android/app-res
rm -rf "$appres" "$android/assets"; mkdir -p "$appres" "$android/assets"
[ -d "$base/src/main/res" ] && cp -r "$base/src/main/res/." "$appres/"
navs=()
for d in "$appres"/navigation*; do
  [ -d "$d" ] || continue
  x=$appres/xml${d##*/navigation}
  mkdir -p "$x"
  for f in "$d"/*.xml; do [ -f "$f" ] || continue; navs+=("$(basename "$f" .xml)"); mv "$f" "$x/"; done
  rm -rf "$d"
done
{ grep -rl '@navigation/' "$appres" || true; } | xargs -r sed -i 's#@navigation/#@xml/#g'
find "$appres" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$android/assets/"

# 3. The AARs, in Maven's order: unpacked over android-maven-plugin's dummy folders.
{ tr ':' '\n' < "$android/aars.txt"; echo; } > "$android/aars.lst"
referenced=$android/referenced-r.txt; : > "$referenced"
grep -rhoE '\b([a-z][a-z0-9_]*\.)+R\b' "$base/src/main/java" "$base/stubs/android" 2>/dev/null | sed 's/\.R$//' | sort -u > "$android/source-r.txt" || true
manifests=$android/aar-packages.txt; : > "$manifests"
while read -r aar; do
  [ -n "$aar" ] || continue
  file=$(basename "$aar" .aar)
  version=$(basename "$(dirname "$aar")")
  artifact=$(basename "$(dirname "$(dirname "$aar")")")
  groupdir=$(dirname "$(dirname "$(dirname "$aar")")")
  group=${groupdir#"$4"/}
  short=$(echo "$group" | tr '/' '\n' | cut -c1 | tr -d '\n')
  dir=$target/unpacked-libs/${short}_${artifact}_${version}
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]*)">([^<]*)</id>#<item type="id" name="\1">\2</item>#g' \
      -e '/<attr [^>]*name="android:/ s/ format="[^"]*"//'
    find "$dir/res" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
  fi
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$android/assets/"
  [ -d "$dir/res" ] && echo "$dir/res" >> "$android/resdirs.tmp"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -d "$dir/res" ] && echo "$p" >> "$manifests"
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] && unzip -Z1 "$j" >/dev/null 2>&1 && unzip -p "$j" 2>/dev/null | grep -aoE '([a-z][a-z0-9_]*/)+R\$' | sed -e 's#/R\$$##' -e 's#/#.#g' >> "$referenced" || true
  done
done < "$android/aars.lst"
sort -u -o "$referenced" "$referenced"
extra=$(sort -u "$manifests" | while read -r p; do
  [ "$p" = "$pkg" ] && continue
  if grep -qxF "$p" "$referenced" || grep -qxF "$p" "$android/source-r.txt"; then echo "$p"; fi
done | paste -sd:)
# The VIN scanner's code uses com.oblato.vinwrapper.R: its resources live in the app's res.
extra=${extra:+$extra:}com.oblato.vinwrapper

sargs=(-S "$appres")
if [ -f "$android/resdirs.tmp" ]; then
  while read -r r; do sargs+=(-S "$r"); done < "$android/resdirs.tmp"
  rm -f "$android/resdirs.tmp"
fi

# 4. aapt.
rdir=$target/generated-sources/r
rm -rf "$rdir"; mkdir -p "$rdir"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${sargs[@]}" -A "$android/assets" \
  -I "$FRAMEWORK" -J "$rdir" --extra-packages "$extra" -F "$android/resources.ap_"

# 5. R.navigation: the graphs moved to xml/ keep their navigation names.
rjava=$rdir/${pkg//.//}/R.java
if [ ${#navs[@]} -gt 0 ]; then
  for r in "$rdir"/$(echo "$pkg" | tr . /)/R.java "$rdir"/com/oblato/vinwrapper/R.java; do
    [ -f "$r" ] || continue
    block="    public static final class navigation {"
    for n in $(printf '%s\n' "${navs[@]}" | sort -u); do
      id=$(sed -n "/public static final class xml {/,/}/ s/.*public static final int $n=\(0x[0-9a-f]*\);.*/\1/p" "$r")
      block+=$'\n'"        public static final int $n=$id;"
    done
    block+=$'\n    }'
    python3 - "$r" "$block" <<'PY'
import sys
p, block = sys.argv[1], sys.argv[2]
s = open(p).read().rstrip()
assert s.endswith('}')
open(p, 'w').write(s[:-1] + block + '\n}\n')
PY
  done
fi

# 6. Robolectric's configuration.
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$android/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$android/assets
android_custom_package=$pkg
EOF
