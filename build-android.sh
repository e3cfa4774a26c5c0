#!/usr/bin/env bash
# Maven's generate-sources step (pom.xml): what the Android Gradle plugin would do.
# Unpacks the AARs that maven-dependency-plugin copied into target/aars, compiles the app's and
# the libraries' resources with Debian's aapt into target/resources.apk (R classes of the
# libraries into target/generated-sources/aapt; the app's own R.java is checked in), and tells
# Robolectric where the manifest and the resources are.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/aapt"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/aapt"

unpack() { # $1 = aar, $2 = where its classes go
    local dir="$T/aar/$(basename "$1" .aar)"
    mkdir -p "$dir"
    unzip -qo "$1" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    rm -rf "$2/module-info.class" "$2/META-INF/versions"
}

res_args=()
packages=()
for aar in "$T"/aars/main/*.aar; do
    unpack "$aar" "$T/classes"
    dir="$T/aar/$(basename "$aar" .aar)"
    if [ -d "$dir/res" ]; then
        # aapt 1 knows neither aapt2's <id name="x"/> shorthand nor android:lStar (API 31).
        grep -rl --include='*.xml' -e '<id name=' -e 'android:lStar' "$dir/res" | while read -r f; do
            sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item name="\1" type="id"/>#g' -e '/android:lStar/d' "$f"
        done || true
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
for aar in "$T"/aars/test/*.aar; do
    [ -f "$T/aars/main/$(basename "$aar")" ] || unpack "$aar" "$T/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --non-constant-id \
    -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -S src/main/res "${res_args[@]}" --extra-packages "$extra" \
    -J "$T/generated-sources/aapt" -F "$T/resources.apk"
rm -f "$T/generated-sources/aapt/com/quatavel/trader/R.java"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.apk
android_custom_package=com.quatavel.trader
EOF
