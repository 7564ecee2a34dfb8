#!/usr/bin/env bash
# Build step run by Maven (generate-sources), from the project root: expands the support AARs
# that dependency:copy-dependencies put in target/aar, then has aapt make R for the app and
# every AAR package, and the resource apk that Robolectric loads.
set -euo pipefail
shopt -s nullglob
fw=/usr/share/android-framework-res/framework-res.apk
res_args=(-S src/main/res)
packages=()
for scope in main test; do
  classes=target/classes; [ "$scope" = test ] && classes=target/test-classes
  mkdir -p "$classes"
  for aar in target/aar/$scope/*.aar; do
    dir=target/aar/$scope/$(basename "$aar" .aar)
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      unzip -q -o "$jar" -d "$classes"
    done
    [ "$scope" = main ] || continue
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  done
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
rm -rf target/generated-sources/r; mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -A src/main/assets -I "$fw" --extra-packages "$extra" \
  -J target/generated-sources/r -F target/resources.ap_
