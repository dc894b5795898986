#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the classes of the AARs on the class path and has
# Debian's aapt make R (the app's and each AAR package's) and the resource package Robolectric loads.
# Usage: android-build.sh APP_AARS TEST_AARS   (each a ':'-joined list of .aar paths)
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p target/aars target/classes target/test-classes target/generated-sources/r

unpack() { # aar, classes folder; prints the unpacked folder
    local dir="target/aars/$(basename "$1" .aar)"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
        [ ! -d "$dir/res/values" ] || sed -i -E 's#<id (name="[^"]+")[[:space:]]*/>#<item type="id" \1/>#g' "$dir"/res/values/*.xml
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ ! -f "$jar" ] || unzip -qo "$jar" -d "$2"
    done
    echo "$dir"
}

res_args=(-S src/main/res)
packages=()
IFS=':' read -ra app_aars <<< "${1:-}"
for aar in "${app_aars[@]}"; do
    dir=$(unpack "$aar" target/classes)
    if [ -d "$dir/res" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
IFS=':' read -ra test_aars <<< "${2:-}"
for aar in "${test_aars[@]}"; do
    unpack "$aar" target/test-classes > /dev/null
done

extra=$(IFS=':'; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
    "${res_args[@]}" -A src/main/assets -J target/generated-sources/r \
    -F target/resources.ap_ --extra-packages "$extra"

mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/target/resources.ap_
android_custom_package=com.zenvevia.henessytools2
PROPS
