#!/bin/bash
# Made once, output committed: the TLS and PIN key material of the gateway stand-in. keytool only
# (backdated start, so a machine clock a little behind does not reject them); key stores use the
# password gateway1.
#   ca.p12                root and issuing CA keys (only to issue again)
#   root-ca.pem           the root CA (curl --cacert); root and issuing CA go into
#                         src/main/assets/store.bks (the app's trust, BKS, password storepass1),
#                         the root into stubs/truststore.jks (the JVM's default trust, changeit)
#   server.p12            key and chain of the server certificate for gateway.example and
#                         documents.example
#   pin.p12, mobilepayment.example.cer   the RSA pair the PIN fields are encrypted with
set -e
cd "$(dirname "$0")"
BC=$(ls ~/.m2/repository/org/bouncycastle/bcprov-jdk18on/1.86/bcprov-jdk18on-1.86.jar)
P="-storepass gateway1 -storetype PKCS12"
V="-startdate 2024/01/01 -validity 10000"
O="O=Example Card Services, C=CH"
rm -f *.p12 *.pem *.cer
keytool -genkeypair $P $V -keystore ca.p12 -alias root -keyalg RSA -keysize 2048 \
    -dname "CN=Example Card Services Root CA, $O" -ext bc:c -ext ku:c=keyCertSign,cRLSign
keytool -exportcert $P -keystore ca.p12 -alias root -rfc -file root-ca.pem
issue() { # keystore alias dname issuer extensions...
    local store=$1 alias=$2 dname=$3 issuer=$4; shift 4
    keytool -genkeypair $P $V -keystore $store -alias $alias -keyalg RSA -keysize 2048 -dname "$dname"
    keytool -certreq $P -keystore $store -alias $alias |
        keytool -gencert $P $V -keystore ca.p12 -alias $issuer -rfc "$@" > reply.pem
    [ $issuer = root ] || keytool -exportcert $P -keystore ca.p12 -alias $issuer -rfc >> reply.pem
    cat root-ca.pem >> reply.pem
    keytool -importcert $P -noprompt -keystore $store -alias $alias -file reply.pem
    rm reply.pem
}
issue ca.p12 issuing "CN=Example Card Services Issuing CA, $O" root \
    -ext bc:c=ca:true,pathlen:0 -ext ku:c=keyCertSign,cRLSign
issue server.p12 server "CN=gateway.example, $O" issuing \
    -ext san=dns:gateway.example,dns:documents.example -ext eku=serverAuth \
    -ext ku:c=digitalSignature,keyEncipherment
issue pin.p12 pin "CN=mobilepayment.example, $O" issuing -ext ku:c=keyEncipherment,dataEncipherment
keytool -exportcert $P -keystore pin.p12 -alias pin -file mobilepayment.example.cer
keytool -exportcert $P -keystore ca.p12 -alias issuing -rfc -file issuing-ca.pem
STORE=../../../src/main/assets/store.bks
mkdir -p "$(dirname $STORE)"
rm -f $STORE ../../truststore.jks
for ca in root-ca issuing-ca; do
    keytool -importcert -noprompt -alias $ca -file $ca.pem -keystore $STORE -storetype BKS \
        -storepass storepass1 -providerclass org.bouncycastle.jce.provider.BouncyCastleProvider \
        -providerpath "$BC"
done
rm issuing-ca.pem
keytool -importcert -noprompt -alias root-ca -file root-ca.pem -keystore ../../truststore.jks \
    -storetype JKS -storepass changeit
