#!/usr/bin/env bash
# Build step (mvn generate-sources): puts the AARs' classes in target/classes, makes R.java for the
# app and the libraries with Debian's aapt, and the resource apk plus test_config.properties that
# Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/classes/com/android/tools $t/generated-sources/r
args=(-S src/main/res)
pkgs=()
for file in $t/aars/*.aar; do
    aar=${file%.aar}/
    [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
    for jar in "${aar}"classes.jar "${aar}"libs/*.jar; do
        [ -f "$jar" ] && { unzip -qqo "$jar" -d $t/classes -x 'META-INF/*' || [ $? = 11 ]; }
    done
    pkg=$(grep -o 'package="[^"]*"' "${aar}AndroidManifest.xml" | cut -d'"' -f2)
    case "$pkg" in androidx.*) continue ;; esac
    pkgs+=("$pkg")
    [ -d "${aar}res" ] && args+=(-S "${aar}res")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$t/resources.ap_
PROPS
