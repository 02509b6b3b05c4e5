#!/usr/bin/env bash
# Run by Maven in generate-sources. Maven copies the AARs into target/aar/{main,test}; this puts
# their classes on the class path (test-only ones under test-classes), makes R with Debian's aapt
# from src/main/res and the AARs' res, and tells Robolectric where the packaged resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar-x" "$t/generated-sources/r"
mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/tmp"
res=() pkgs=()
for aar in "$t"/aar/main/*.aar "$t"/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    out="$t/classes"
    if [[ $aar == */test/* ]]; then
        [ -f "$t/aar/main/$name.aar" ] && continue
        out="$t/test-classes"
    fi
    dir="$t/aar-x/$name"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null
    done
    [[ $out == "$t/classes" ]] || continue
    [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        # androidx.cardview.R is the project's own file in src/main/java
        [ "$pkg" = androidx.cardview ] || pkgs+=("$pkg")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
    --custom-package pdf.com.itext --extra-packages "$extra" \
    --rename-manifest-package com.example.bautagebuch.pdf -F "$t/resources.ap_"
# The manifest as the build sees it: with the application id as its package
sed 's/package="pdf.com.itext"/package="com.example.bautagebuch.pdf"/' src/main/AndroidManifest.xml > "$t/AndroidManifest.xml"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/$t/AndroidManifest.xml
android_custom_package=pdf.com.itext
EOF
