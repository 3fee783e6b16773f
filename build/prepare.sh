#!/usr/bin/env bash
# Unpacks the AARs' classes (and jars) into target/classes, then makes the R classes and the
# resource APK with Debian's aapt from the app's res and the runtime AARs' res.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/aar $T/generated-sources/r
res=()
pkgs="galvinex.com.common:galvinex.com.ads:com.github.shadowsocks:com.ss.x"
runtime=$(tr ':' '\n' < $T/aars-runtime.txt)
for aar in $(tr ':' '\n' < $T/aars-test.txt); do
  name=$(basename "$aar" .aar)
  orig=$aar
  [ -f $T/jetified/$name.aar ] && aar=$T/jetified/$name.aar
  d=$T/aar/$name
  if [ ! -d $d ]; then
    unzip -q -o "$aar" -d $d
    unzip -q -o $d/classes.jar -d $T/classes
    for j in $d/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes; done
  fi
  if grep -qxF "$orig" <<<"$runtime"; then
    [ -d $d/res ] && res+=(-S $d/res)
    pkgs+=":$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -J $T/generated-sources/r -F $T/res.apk --extra-packages "$pkgs"
