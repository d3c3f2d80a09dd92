#!/usr/bin/env bash
# Unpacks the support-library AARs that Maven copied to target/aar, puts their classes on the
# class path (target/classes) and makes R and the binary resource table with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")"
out=target/classes
mkdir -p "$out" target/generated-sources/r
res=(-S src/main/res)
[ -d stubs/res ] && res+=(-S stubs/res)
pkgs=""
# packages of the stand-in libraries whose R is made from stubs/res
pkgs="$pkgs:com.atlassian.jconnect.droid"
for aar in target/aar/*.aar; do
  dir="${aar%.aar}"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
  fi
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$out"; fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J target/generated-sources/r -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  --extra-packages "${pkgs#:}" \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
