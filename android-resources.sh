#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks each AAR's classes onto the class path and builds R and
# the resources apk with Debian's aapt, the app's res first, then each library's.
set -euo pipefail
cd "$(dirname "$0")"
target=target
aars=$target/aars
rm -rf "$aars" "$target/generated-sources/aapt"
mkdir -p "$aars" "$target/classes" "$target/test-classes" "$target/generated-sources/aapt"

res_args=(-S src/main/res)
packages=com.brariria
n=0
unpack() { # $1: file listing AARs, $2: where their classes go
    [ -s "$1" ] || return 0
    { tr ':' '\n' < "$1"; echo; } | while read -r aar; do
        [ -n "$aar" ] || continue
        n=$((n + 1))
        dir=$aars/$2-$n
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$target/$2"
        done
        echo "$dir"
    done
}
unpack "$target/aars-test.txt" test-classes > /dev/null
for dir in $(unpack "$target/aars-main.txt" classes); do
    if [ -d "$dir/res" ]; then
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/aapt" -F "$target/resources.ap_" \
    --extra-packages "$packages"
