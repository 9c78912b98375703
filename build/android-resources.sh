#!/usr/bin/env bash
# Does for Maven what the Android Gradle plugin would: jetifies the three libraries built on the old
# support library, unpacks every AAR (classes into the class folder, res for aapt), makes R and the
# resource apk with Debian's aapt, and tells Robolectric where they are.
# Usage: android-resources.sh main BASEDIR TARGET PACKAGE MINSDK TARGETSDK
#        android-resources.sh test BASEDIR TARGET PACKAGE
set -euo pipefail
mode=$1 base=$2 target=$3 package=$4
framework=/usr/share/android-framework-res/framework-res.apk

unzip_to() { # archive folder [entries...]
    mkdir -p "$2"
    if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2" "${@:3}" >/dev/null 2>&1 || [ $? -le 11 ]
    else (cd "$2" && jar xf "$1"); fi
}

# Unpacks one AAR to target/aar/NAME, makes its resources readable by aapt v1 and puts its classes
# into the given class folder.
unpack_aar() { # aar classes-folder
    local name dir
    name=$(basename "$1" .aar); dir="$target/aar/$name"
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir"; unzip_to "$1" "$dir"
        if [ -d "$dir/res" ]; then
            find "$dir/res" -mindepth 1 -maxdepth 1 -type d -regex '.*-v3[0-9]' -exec rm -rf {} +
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
                -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
                -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
                -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
            find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
        fi
        touch "$dir/.done"
    fi
    [ -f "$dir/classes.jar" ] && unzip_to "$dir/classes.jar" "$2" -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip_to "$jar" "$2" -x 'META-INF/*'; done
    return 0
}

if [ "$mode" = test ]; then
    for aar in "$target"/aar-files/test/*.aar; do [ -f "$aar" ] && unpack_aar "$aar" "$target/test-classes"; done
    exit 0
fi

minsdk=$5 targetsdk=$6
mkdir -p "$target/classes" "$target/aar-files/jetified" "$target/generated-sources/aapt"

# Jetify Glide 3, BetterPickers and material-calendarview.
jetify_args=()
for lib in "$target"/aar-files/jetify/*; do
    out="$target/aar-files/jetified/$(basename "$lib")"
    [ -f "$out" ] || jetify_args+=("$lib" "$out")
done
if [ ${#jetify_args[@]} -gt 0 ]; then
    java -cp "$target/jetifier-lib/*" "$base/build/Jetify.java" "${jetify_args[@]}"
fi
for lib in "$target"/aar-files/jetified/*; do
    case "$lib" in
        *.aar) unpack_aar "$lib" "$target/classes" ;;
        *.jar) unzip_to "$lib" "$target/classes" -x 'META-INF/*' ;;
    esac
done
for aar in "$target"/aar-files/main/*.aar; do unpack_aar "$aar" "$target/classes"; done

# One aapt call for the app and every library with resources.
res_args=(-S "$base/src/main/res") packages=()
for dir in $(ls -d "$target"/aar/*/ | sort); do
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx "$package" | paste -sd: -)
rm -rf "$target/generated-sources/aapt"; mkdir -p "$target/generated-sources/aapt"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" "${res_args[@]}" \
    -A "$base/src/main/assets" --min-sdk-version "$minsdk" --target-sdk-version "$targetsdk" \
    --extra-packages "$extra" -J "$target/generated-sources/aapt" -F "$target/resources.ap_"

# Robolectric reads the manifest and the resource apk from this file.
config="$target/generated-test-resources/aapt/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$package
EOF
