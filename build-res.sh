#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven copied to target/aars (their classes onto the class path,
# their resources beside them) and compiles the app's and the AARs' resources with Debian's aapt
# into the R classes (target/generated-sources/r) and target/resources.ap_.
set -euo pipefail
target="$1"
base="$(cd "$(dirname "$0")" && pwd)"
aars="$target/aars"
gen="$target/generated-sources/r"
mkdir -p "$target/classes" "$target/test-classes" "$gen"
res_args=()
packages=()
for aar in "$aars"/main/*.aar "$aars"/test/*.aar; do
  name="$(basename "$aar" .aar)"
  dir="$aars/unpacked/$name"
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  case "$aar" in
    */test/*) out="$target/test-classes" ;;
    *) out="$target/classes" ;;
  esac
  # Only the classes: support-v4 holds none of its own (its jar has a manifest alone).
  [ -f "$dir/classes.jar" ] && { unzip -qq -o "$dir/classes.jar" '*.class' -d "$out" 2>/dev/null || [ $? -eq 11 ]; }
  if [ "$out" = "$target/classes" ] && [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/resources.ap_" --extra-packages "$extra"
