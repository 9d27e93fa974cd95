/*
 * Compares the signing certificate of an APK file with that of the running app by MD5 hex digest.
 * For a file, readCertificateEncoded opens it as a JarFile, and loadCertificates drains the
 * AndroidManifest.xml entry to get its certificates, the first of which is hashed. For an
 * installed package, getSignatureDigest hashes the first signature PackageManager reports.
 * isSignatureMatching compares the two strings, and getApkVersionName reads the archive's
 * versionName only when they match.
 */
package com.lormelia.pay.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class ApkSignatureUtil {
    private String tag =ApkSignatureUtil.class.getSimpleName();
    /**
     * <pre>
     * Method: getApkMd5 获得APK文件签名证书的MD5摘要
     *
     * @param filePath 文件路径
     * @throws IOException 文件读写失败
     * @return 签名证书的MD5摘要
     * </pre>
     */
    public static String getApkMd5(String filePath) throws Exception {
        // Unlike the installed-package path, a failure opening the file propagates to the caller
        // as an exception.
        byte[] signBytes = readCertificateEncoded(filePath);
        return digestToHex(signBytes, "MD5");
    }

    /**
     * <pre>
     * Method: getSignatureDigest 获得签名信息摘要
     *
     * @param context 上下文
     * @param packageName 包名
     * @param algorithm 要使用的摘要算法
     * @return 签名证书摘要信息
     * </pre>
     */
    public static String getSignatureDigest(Context context, String packageName, String algorithm) {
        // Stays empty when the package is not installed or digestToHex cannot find the algorithm,
        // so callers see "" instead of an exception.
        String digest = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;
            // Only the first signature is hashed, even if the package has several.
            Signature sign = signs[0];
            digest = digestToHex(sign.toByteArray(), algorithm);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return digest;
    }

    /**
     * <pre>
     * Method: getPackageSignatureMd5 获得已安装包签名证书的MD5摘要
     *
     * @param context 上下文
     * @param packageName 包名
     * @return 签名证书摘要信息
     * </pre>
     */
    public static String getPackageSignatureMd5(Context context, String packageName) {
        return getSignatureDigest(context, packageName, "MD5");
    }

    /**
     * <pre>
     * Method: readCertificateEncoded 获得APK文件的签名证书信息
     *
     * @param filePath 文件路径
     * @throws IOException 文件读写失败
     * @return 签名证书信息
     * </pre>
     */
    public static byte[] readCertificateEncoded(String filePath) throws IOException {
        byte[] certificateEncoded = null;
        File file = new File(filePath);
        // new JarFile(File) opens with verification enabled, which lets entry certificates be
        // collected; a missing or unreadable file throws here, before the try.
        JarFile jarFile = new JarFile(file);
        int bufferLength = 8192;
        byte[] readBufferTemp = new byte[bufferLength];

        try {
            // The manifest entry's certificates stand for the archive's signer; anything thrown
            // while loading them is printed and swallowed, and the method then returns null.
            Certificate[] certs = loadCertificates(jarFile, jarFile.getJarEntry("AndroidManifest.xml"), readBufferTemp);
            if ((certs != null) && (certs.length > 0)) {
                certificateEncoded = certs[0].getEncoded();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            jarFile.close();
        }
        return certificateEncoded;
    }

    /**
     * <pre>
     * Method: digestToHex 摘要信息转换为16进制字符串的方法
     *
     * @param signBytes 签名信息字节流
     * @param algorithm MD5 or SHA1 ...
     * @return 摘要
     * </pre>
     */
    public static String digestToHex(byte[] signBytes, String algorithm) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance(algorithm);
        } catch (Exception e) {
            e.printStackTrace();
            // An unavailable algorithm name gives "" instead of throwing.
            return "";
        }

        byte[] md5Bytes = md5.digest(signBytes);
        StringBuffer hexValue = new StringBuffer();

        for (int i = 0; i < md5Bytes.length; i++) {
            // Masking with 0xff maps the signed byte to 0..255, so -1 becomes 255 ("ff"). Values
            // below 16 get a leading "0", so 0x0a prints "0a" and every byte becomes exactly two
            // lowercase characters, 32 in all for MD5.
            int value = md5Bytes[i] & 0xff;

            if (value < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(value));
        }
        return hexValue.toString();
    }

    public static Certificate[] loadCertificates(JarFile jarFile, JarEntry je, byte[] readBuffer) {
        try {
            // readBuffer is scratch space whose contents are discarded; only IOException is caught
            // here, and other exceptions reach the caller.
            InputStream is = jarFile.getInputStream(je);

            // 条目须完整读取后才能取得其证书
            while (is.read(readBuffer, 0, readBuffer.length) != -1) {
                ;
            }

            is.close();
            // getCertificates returns null for an unsigned entry, which readCertificateEncoded
            // treats as no certificate.
            return je != null ? je.getCertificates() : null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 签名一致时获取APK文件的版本名
     */
    public String getApkVersionName(Context context, File file) {
        String version="";
        // A mismatch, or any failure while comparing, returns the empty string without parsing the
        // archive.
        boolean signatureMatching = isSignatureMatching(context, file);
        if (signatureMatching){
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(file.getPath(),PackageManager.GET_ACTIVITIES);
            if (packageInfo!=null){
                String packageName = packageInfo.applicationInfo.packageName;
                version = packageInfo.versionName;
                Log.i(tag,"getApkIcon: "+packageName+"-------"+version);
            }
        }

        return version;
    }

    /**
     * APK文件的签名是否与当前应用一致
     */
    public boolean isSignatureMatching(Context context, File file) {
        boolean flag = false;
        try {
            String downMd5 = getApkMd5(file.getPath());
            String appMd5 = getPackageSignatureMd5(context,context.getPackageName());
            // The emptiness check stops two failed lookups, both "", from counting as a match.
            if (!TextUtils.isEmpty(downMd5) && downMd5.equals(appMd5)) {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }


}
