#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AAR dependencies, runs Debian's aapt over the app's and the
# libraries' resources (writing every R.java and the resource APK) and writes Robolectric's test config.
set -euo pipefail
base="$(cd "$(dirname "$0")/.." && pwd)"
target="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk

if ! command -v aapt >/dev/null || [ ! -f "$framework" ] || ! command -v unzip >/dev/null; then
    apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi

unpacked="$target/aars/unpacked"
res="$target/aars/res"
gen="$target/generated-sources/r"
rm -rf "$unpacked" "$res" "$gen"
mkdir -p "$unpacked" "$res" "$gen" "$target/classes" "$target/test-classes"

# Rewrites what aapt v10 rejects in a copy of a resource folder.
fix_res() {
    local dir="$1"
    for nav in "$dir"/navigation*; do
        [ -d "$nav" ] || continue
        local dest="$dir/xml${nav#"$dir"/navigation}"
        mkdir -p "$dest" && mv "$nav"/* "$dest"/ && rmdir "$nav"
    done
    rm -rf "$dir"/*-v30 "$dir"/*-v31 "$dir"/*-v33 "$dir"/*-v34 "$dir"/*-v35
    find "$dir" -name '*.xml' -path '*/values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
    find "$dir" -name '*.xml' ! -path '*/values*' -exec sed -i -E \
        -e 's#="@id/#="@+id/#g' -e 's#@navigation/#@xml/#g' {} +
}

packages=()
res_args=()
cp -r "$base/src/main/res" "$res/app"
fix_res "$res/app"
res_args+=(-S "$res/app")

for scope in main test; do
    dest="$target/classes"
    [ "$scope" = test ] && dest="$target/test-classes"
    for aar in "$target/aars/$scope"/*.aar; do
        [ -f "$aar" ] || continue
        name="$(basename "$aar" .aar)"
        [ "$scope" = test ] && [ -f "$target/aars/main/$name.aar" ] && continue
        out="$unpacked/$name"
        unzip -q -o "$aar" -d "$out"
        for jar in "$out/classes.jar" "$out"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest" -x 'META-INF/MANIFEST.MF'
        done
        if [ "$scope" = main ] && [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
            cp -r "$out/res" "$res/$name"
            fix_res "$res/$name"
            res_args+=(-S "$res/$name")
            packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$out/AndroidManifest.xml" | head -1)")
        fi
    done
done

extra="com.garvatia"
for p in "${packages[@]}"; do extra="$extra:$p"; done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
    "${res_args[@]}" "${assets[@]}" -I "$framework" -J "$gen" --extra-packages "$extra" \
    -F "$target/resources.ap_"

# Navigation graphs were compiled as xml resources: give each R a navigation class with the same ids.
navs=$(ls "$base/src/main/res/navigation" 2>/dev/null | sed 's/\.xml$//' || true)
if [ -n "$navs" ]; then
    find "$gen" -name R.java | while read -r r; do
        fields=""
        for n in $navs; do
            id=$(sed -n '/public static final class xml /,/^    }/p' "$r" | grep -E "public static final int $n=" \
                | sed -E 's/.*=(0x[0-9a-f]+);.*/\1/')
            fields="$fields        public static final int $n=$id;\n"
        done
        sed -i '$ d' "$r"
        printf "    public static final class navigation {\n$fields    }\n}\n" >> "$r"
    done
fi

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.garrivia.indianRecipesNew
EOF
