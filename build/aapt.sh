#!/bin/bash
# Unpacks the AARs that Maven copied into target/aar, puts their classes on the class paths
# (target/classes, or target/test-classes for the test AARs), and links the app's resources
# and assets with theirs by aapt: R classes for the app and each library, a resource apk,
# and the config that tells Robolectric where they are.
set -e
target=target
res=(-S src/main/res)
assets=(-A src/main/assets)
packages=()
rm -rf "$target/aar/unpacked"
for aar in $(cd "$target/aar" && find main test -name '*.aar' 2>/dev/null | sort); do
    dir="$target/aar/unpacked/${aar%.aar}"
    mkdir -p "$dir"
    unzip -q -o "$target/aar/$aar" -d "$dir"
    if [[ $aar == test/* ]]; then
        unzip -q -o "$dir/classes.jar" -d "$target/test-classes"
        continue
    fi
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    [ -d "$dir/assets" ] && assets+=(-A "$dir/assets")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" "${assets[@]}" \
    --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_resource_apk=$PWD/$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.quatalix.androidarsenal
PROPERTIES
