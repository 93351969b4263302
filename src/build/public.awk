# Reads R.java and writes the values file that makes aapt give each resource R's own id:
# a <public> line for each field of R, and an <item type="id"> for each R.id.
BEGIN { print "<resources>" }
/ class [a-z]+ \{/ { type = $5 }
/ int / {
    sub(/;/, "", $7)
    print "    <public type=\"" type "\" name=\"" $5 "\" id=\"" $7 "\" />"
    if (type == "id") print "    <item type=\"id\" name=\"" $5 "\" />"
}
END { print "</resources>" }
