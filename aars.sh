#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars into target/classes, then runs Debian's aapt
# to make com.btw.tm_smartbulb.R (and the AARs' R classes) and the resource apk Robolectric reads.
set -e
fw=$1; t=target
mkdir -p $t/aar-x $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=(); pkgs=()
for a in $t/aars/*.aar; do
	d=$t/aar-x/$(basename $a .aar)
	unzip -qo $a -d $d
	[ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes
	for j in $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $t/classes; done
	[ -d $d/res ] && res+=(-S $d/res)
	[ -f $d/R.txt ] && pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
	-I $fw -J $t/generated-sources/r --extra-packages $(IFS=:; echo "${pkgs[*]}") -F $t/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$t/resources.ap_" \
	"$PWD/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
