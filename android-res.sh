#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (main ones into target/classes, test ones into
# target/test-classes) and runs aapt once: com.tc168.R and the AARs' R into
# target/generated-sources/r, the compiled resources into target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/aar-x $t/generated-sources/r
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
res=() pkgs=()
for kind in main test; do
  out=$t/classes; [ $kind = test ] && out=$t/test-classes
  for aar in $(find $t/aar/$kind -name '*.aar' | sort); do
    x=$t/aar-x/${aar#$t/aar/}
    mkdir -p "$x"
    unzip -qo "$aar" -d "$x"
    [ -f "$x/classes.jar" ] && unzip -qo "$x/classes.jar" -d $out
    if [ $kind = main ] && [ -d "$x/res" ]; then
      res+=(-S "$x/res")
      [ -s "$x/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml")")
    fi
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r --extra-packages "$extra" -F $t/resources.ap_
