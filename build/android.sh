#!/usr/bin/env bash
# Build step run by maven-antrun-plugin: unpacks the classes of the AARs (Maven puts none on a class
# path) and makes R and the resource apk with Debian's aapt, then tells Robolectric where they are.
# Arguments: the main scope's AAR files, then the test scope's, each list joined by ','.
set -eu
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar $t/r
mkdir -p $t/aar $t/r $t/classes $t/test-classes/com/android/tools
res=()
pkgs=()
unpack() { # the AAR, the folder its classes go to
    local d=$t/aar/$(basename "$1" .aar)
    unzip -qo "$1" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$2" -x 'META-INF/*'; fi
    if [ -d "$d/res" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
    fi
}
IFS=, read -ra aars <<< "$1"
for a in "${aars[@]}"; do unpack "$a" $t/classes; done
IFS=, read -ra aars <<< "${2:-}"
for a in "${aars[@]}"; do unpack "$a" $t/test-classes; done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J $t/r -F $t/resources.ap_
javac -nowarn --release 8 -d $t/classes $(find $t/r -name R.java)

cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.drarera.glotalk
END
