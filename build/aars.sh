#!/usr/bin/env bash
# Puts the AAR dependencies on the class path and links the resources into R with Debian's aapt.
# Called by the pom (generate-sources) after dependency:copy-dependencies filled target/aar-files.
# $1: the class path of jetifier-processor, for AARs still built on the support library.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/aars" "$T/classes" "$T/generated-sources/r" "$T/jetified"
for aar in "$T"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aars/$name"
  [ -f "$dir/.done" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  # These are built on the support library only (../shared/LIBS.md; SmartRefreshLayout 2.0.5 too): jetify them.
  if [[ $name =~ ^(com\.afollestad\.|me\.zhanghai\.|com\.rengwuxian\.|com\.github\.lecho\.|com\.orhanobut\.|io\.github\.scwang90\.) ]]; then
    java -cp "$1" build/Jetify.java "$aar" "$T/jetified/$name.aar"
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$T/jetified/$name.aar" -d "$dir"
  fi
  # aapt v1 wants <item type="id"> where newer AARs write <id>.
  find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$T/classes"
  done
  touch "$dir/.done"
done
pkgs=$(for m in "$T"/aars/*/AndroidManifest.xml; do grep -o 'package="[^"]*"' "$m" | head -1 | cut -d'"' -f2; done | sort -u | paste -sd: -)
res=(-S src/main/res)
[ -d stubs/res ] && res+=(-S stubs/res)
for r in "$T"/aars/*/res; do [ -d "$r" ] && res+=(-S "$r"); done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$pkgs"
