#!/usr/bin/env bash
# Maven runs this in generate-sources: it unpacks the aars that the dependency plugin copied to
# target/aar, builds target/res.apk with Debian's aapt v1 and compiles R for the app and each aar.
set -euo pipefail
cd target
rm -rf res libs gen && mkdir -p classes gen libs
cp -r ../src/main/res res
# aapt v1 has no navigation type: the graph goes to xml
mkdir -p res/xml && mv res/navigation/* res/xml/ && rmdir res/navigation
dirs=(-S res)
for aar in aar/*.aar; do
  lib=libs/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$lib"
  if [ -f "$lib/classes.jar" ]; then unzip -qo "$lib/classes.jar" -d classes; fi
  if [ -d "$lib/res" ]; then dirs+=(-S "$lib/res"); fi
done
# Forms that aapt v1 does not read: <id>, attr formats on android: attrs, forward @id references
find res libs/*/res -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
  -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e 's/="@id\//="@+id\//g' \
  -e 's/@navigation\//@xml\//g' {} +
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml "${dirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F res.apk -J gen
# The app's R keeps open nested classes; each aar's R inherits their fields
r=gen/ru/ixderex/donotforget/R.java
sed -i -e 's/static final class/static class/' -e '$ s/^}$/public static class navigation extends xml {}\n}/' $r
kinds=$(grep -o 'public static class [a-z]*' $r | cut -d' ' -f4)
for manifest in libs/*/AndroidManifest.xml; do
  pkg=$(grep -o 'package="[^"]*"' "$manifest" | cut -d'"' -f2)
  mkdir -p "gen/${pkg//.//}"
  { echo "package $pkg; public final class R {"
    for kind in $kinds; do echo "public static class $kind extends ru.ixderex.donotforget.R.$kind {}"; done
    echo "}"; } > "gen/${pkg//.//}/R.java"
done
javac -nowarn -d classes $(find gen -name '*.java')
