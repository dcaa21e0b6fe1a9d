#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars: their classes go on the classpath (main
# AARs into target/classes, test AARs into target/test-aar-classes), and their resources, with the
# app's, go through Debian's aapt into R sources for every package and the binary resources.ap_
# that Robolectric reads through test_config.properties.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r
work=$target/aar
rm -rf "$work" "$gen"
mkdir -p "$work" "$gen" "$target/classes" "$target/test-aar-classes" "$target/test-classes/com/android/tools"
args=()
packages=()
for kind in main test; do
    dest=$target/classes
    [ "$kind" = test ] && dest=$target/test-aar-classes
    for aar in "$target"/aars/$kind/*.aar; do
        dir=$work/$(basename "$aar" .aar)
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
        done
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        [ "$kind" = main ] && [ -d "$dir/res" ] || continue
        # aapt v1 reads neither <id/> tags, nor a format on android: attributes, nor "@id/" ids
        # that no layout declares.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's/<id name=/<item type="id" name=/g' -e 's#</id>#</item>#g' \
            -e 's/(<attr [^>]*name="android:[^"]*"[^>]*) format="[^"]*"/\1/g' \
            -e 's/(<attr[^>]*) format="[^"]*"([^>]*name="android:)/\1\2/g' {} +
        find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
        args+=(-S "$dir/res")
    done
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^code\.name\.monkey\.retromusic$' | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
    "${args[@]}" -I "$framework" --extra-packages "$extra" -J "$gen" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=code.name.monkey.retromusic
PROPS
