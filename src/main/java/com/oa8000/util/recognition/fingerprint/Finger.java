/*
 * Runs fingerprint authentication through FingerprintManagerCompat and ties each scan to an AES
 * cipher whose key is kept in the Android Keystore. The two-argument constructor first calls
 * canStart, which shows a dialog and returns false if there is no sensor or no enrolled
 * fingerprint. If canStart passes, initFinger creates the key, prepares the cipher for encryption
 * and calls startFinger right away, and results go to the given callback. The shared
 * CancellationSignal, with its getter and setter, is how a running scan is stopped. The
 * one-argument constructor only fetches the manager and starts nothing.
 */
package com.oa8000.util.recognition.fingerprint;

import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.oa8000.android_8.R;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.SystemTitleUtil;
import com.oa8000.component.dialog.NoSupportDialog;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class Finger {
    private KeyStore keyStore;
    private KeyGenerator keyGenerator;
    private Cipher defaultCipher;
    private String defaultKeyName = "finger";
    /**
     * A CancellationSignal stays cancelled once cancel() is called, so a scan after a cancel needs
     * a fresh signal from setCancellationSignal.
     */
    private CancellationSignal cancellationSignal = new CancellationSignal();
    private FingerprintManagerCompat manager;
    private Context context;
    private FingerprintManagerCompat.AuthenticationCallback callBack;

    public Finger(Context context) {
        this.context = context;
        this.manager = getFingerprintManager(context);
    }

    public Finger(Context context, FingerprintManagerCompat.AuthenticationCallback callBack) {
        this.context = context;
        this.callBack = callBack;
        this.manager = getFingerprintManager(context);
        if (canStart()) {
            initFinger();
        }
    }

    public boolean canStart() {
        // The sensor is checked before enrollment, so a device with no sensor gets the no-sensor
        // message rather than the no-enrollment one.
        if (!manager.isHardwareDetected()) {
            NoSupportDialog dialog = new NoSupportDialog(context);
            dialog.setMessageTime(SystemTitleUtil.message(context, R.string.commonRemindTitle));
            dialog.setMessage(SystemTitleUtil.message(context,R.string.commonNoSensorMessage));
            dialog.show();
        } else {
            if (!manager.hasEnrolledFingerprints()) {
                NoSupportDialog dialog = new NoSupportDialog(context);
                dialog.setMessageTime(SystemTitleUtil.message(context, R.string.commonRemindTitle));
                dialog.setMessage(SystemTitleUtil.message(context,R.string.commonNoFingerprintEnrolledMessage));
                dialog.show();
            } else {
                return true;
            }
        }
        return false;
    }

    private void initFinger() {
        try {
            // If the store or the key generator cannot be obtained, the error is rethrown
            // unchecked and leaves the constructor.
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {
            throw new RuntimeException("Failed to get an instance of KeyStore", e);
        }
        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException | NoSuchProviderException e) {
            throw new RuntimeException("Failed to get an instance of KeyGenerator", e);
        }
        try {
            // An AndroidKeyStore instance must be loaded before use, and this provider takes no
            // input stream.
            keyStore.load(null);
            KeyGenParameterSpec.Builder builder = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The key is stored under the alias defaultKeyName. It uses CBC with PKCS7 padding
                // to match the cipher built below, and it can only be used after user
                // authentication, which the fingerprint scan provides.
                builder = new KeyGenParameterSpec.Builder(defaultKeyName, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setUserAuthenticationRequired(true)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android 7, enrolling a new fingerprint permanently invalidates the key.
                // Cipher init then throws KeyPermanentlyInvalidatedException, a kind of
                // InvalidKeyException, which is rethrown below.
                builder.setInvalidatedByBiometricEnrollment(true);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                keyGenerator.init(builder.build());
            }
            keyGenerator.generateKey();
        } catch (CertificateException | NoSuchAlgorithmException | IOException | InvalidAlgorithmParameterException e) {

            // Errors from loading the store or generating the key are only printed, and execution
            // goes on to the cipher setup.
            e.printStackTrace();
        }
        try {
            // The concatenation gives the transformation "AES/CBC/PKCS7Padding", matching the
            // key's block mode and padding.
            defaultCipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES
                    + "/" + KeyProperties.BLOCK_MODE_CBC
                    + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("创建Cipher对象失败", e);
        }
        try {
            // The store is reloaded and the key is fetched under the same alias used to generate
            // it. ENCRYPT_MODE is given no IV, so the provider creates one.
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(defaultKeyName, null);
            defaultCipher.init(Cipher.ENCRYPT_MODE, key);
        } catch (IOException | NoSuchAlgorithmException | CertificateException | UnrecoverableKeyException | KeyStoreException | InvalidKeyException e) {
            throw new RuntimeException("初始化 cipher 失败", e);
        }
        startFinger();
    }

    public void startFinger() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This only runs on Android 6 and later; on older releases no scan starts and the
            // callback never fires. The CryptoObject links a successful scan to the keystore key,
            // and flags 0 and a null handler are passed.
            manager.authenticate(new FingerprintManagerCompat.CryptoObject(defaultCipher), 0, cancellationSignal, callBack, null);
        }
    }

    public CancellationSignal getCancellationSignal() {
        return cancellationSignal;
    }

    /**
     * Only later startFinger calls use the new signal; a scan already running keeps the old one.
     */
    public void setCancellationSignal(CancellationSignal cancellationSignal) {
        this.cancellationSignal = cancellationSignal;
    }


    /**
     * 获取指纹管理器
     *
     * @param context 上下文
     * @return 管理器
     */

    public static FingerprintManagerCompat getFingerprintManager(Context context) {
        FingerprintManagerCompat fingerprintManager = null;
        try {
            // Any Throwable is caught, including errors from a missing class, so on failure this
            // logs and returns null.
            fingerprintManager = FingerprintManagerCompat.from(context);
        } catch (Throwable throwable) {
            LoggerUtil.e("have not class FingerprintManager");
        }
        return fingerprintManager;
    }
}
