/*
 * Persists app settings as a java.util.Properties file named config, inside a directory chosen
 * from the external storage state and device paths. The single instance fixes the file path at
 * construction and creates the directory and file if they are missing. Each getter reloads the
 * whole file. Each setter reloads it, changes the set in memory, then rewrites the whole file, so
 * no settings are cached between calls. Typed getters fall back to 0 or false through isEmpty when
 * a key is absent or blank.
 */
package com.fensazo.feedbacklib;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class AppConfig {

    public static final String WECHAT_AVATAR_IS_INSTALL = "wechat_acctar_is_install";
    public static final String IS_CONFIRM_USER_AGREEMENT = "User_Agreement";
    public static final String IS_REGISTER = "is_register";
    public static final String LOCK_IS_REG = "lock_is_reg";
    public static final String USER_NAME = "user_name";
    /**
     * Same key string as PHONE_NUMBER, so both constants read and write one entry.
     */
    public static final String TEL = "phone_number";
    public static final String PHONE_NUMBER = "phone_number";
    public static final String VIP_IS_OUT = "vip_is_out";
    public static final String VIP_DATE = "vip_date";

    /**
     * Holds the directory path until the constructor replaces it with the path of the config file
     * itself; every later read and write opens this path.
     */
    private String mConfigPath;
    private AppConfig(Context context) {
        mConfigPath = getAppConfigFilePath(context, "App_Config");
        File mFile = new File(mConfigPath);
        if(!mFile.exists()){
            // mkdirs also creates any missing parent directories; its result is not checked, so a
            // failure shows up later as an IOException from createNewFile or the file streams.
            mFile.mkdirs();
        }
        mFile = new File(mConfigPath + File.separator + "config");
        if(!mFile.exists()){
            try {
                mFile.createNewFile();
                mConfigPath = mFile.getPath();
                initProperties();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Assigned here as well because when the file already exists the block above is skipped,
        // and mConfigPath would otherwise still name the directory.
        mConfigPath = mFile.getPath();
    }


    private static AppConfig mInstance;

    /**
     * Not synchronized; the Context from the first call decides the path, and Contexts passed in
     * later are ignored.
     */
    public static AppConfig getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AppConfig(context);
        }
        return mInstance;
    }

    /**
     * Uses the external cache location when external storage is mounted, else the app cache
     * directory plus "/" plus path; for example App_Config with no mounted storage gives the cache
     * dir followed by /App_Config.
     */
    public static String getAppConfigFilePath(Context context, String path) {
        String packagePath = null;
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            packagePath = getExternalCacheDir(context, path).getPath();
        }else{
            packagePath = context.getCacheDir().getPath() + "/" + path;
        }
        return packagePath;
    }

    /**
     * Picks one of three places: /mnt/sdcard/Android/data/<package>/<filePath>/ when the external
     * root path is blank, the app's internal files directory plus filePath when
     * hasExternalSecondaryStorage matches, otherwise the external root plus
     * Android/data/<package>/<filePath>/.
     */
    public static File getExternalCacheDir(Context context, String filePath) {
        final String cacheDir = "/Android/data/" + context.getPackageName() + "/"+filePath+"/";
        if(isEmpty(Environment.getExternalStorageDirectory().getPath())){
            return new File("/mnt/sdcard" + cacheDir);
        } else if(hasExternalSecondaryStorage()){
            return new File(context.getFilesDir().getPath() + "/" + filePath);
        } else {
            return new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
        }
    }

    /**
     * True only on KitKat or later, when the primary external storage path contains sdcard1 or
     * sdcard0, or its absolute path contains /storage/emulated/0.
     */
    private static boolean hasExternalSecondaryStorage() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return false;
        File file = Environment.getExternalStorageDirectory();
        if(file == null) return false;
        if(file.getPath().contains("sdcard1") || file.getPath().contains("sdcard0") || file.getAbsolutePath().contains("/storage/emulated/0")) return true;
        return false;
    }

    private void initProperties() {}

    /**
     * A missing or unreadable file is printed and yields null, so that no write replaces the stored
     * settings with an empty set.
     */
    public Properties getProperties() {
        Properties props = new Properties();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(new File(mConfigPath));
            props.load(fis);
        } catch (IOException e) {
            e.printStackTrace();
            props = null;
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return props;
    }

    /**
     * 获取string类型的配置数据
     * @param key
     * @return
     */
    public String getConfig(String key){
        Properties properties = getProperties();
        if(properties == null)
            return null;
        return properties.getProperty(key);
    }

    /**
     * 获取int类型的配置数据
     * @param key
     * @return
     */
    public int getConfigInt(String key){
        String config = getConfig(key);
        // A stored value that is not a decimal integer makes Integer.valueOf throw
        // NumberFormatException; an absent key, a blank value or the text null yields 0.
        return !isEmpty(config) ? Integer.valueOf(config) : 0;
    }

    /**
     * 获取float类型的配置数据
     * @param key
     * @return
     */
    public float getConfigFloat(String key){
        String config = getConfig(key);
        return !isEmpty(config) ? Float.valueOf(config) : 0f;
    }

    /**
     * 获取long类型的配置数据
     * @param key
     * @return
     */
    public long getConfigLong(String key){
        String config = getConfig(key);
        return !isEmpty(config) ? Long.valueOf(config) : 0;
    }

    /**
     * 获取boolean类型的配置数据
     * @param key
     * @return
     */
    public boolean getConfigBoolean(String key){
        String config = getConfig(key);
        // Boolean.valueOf gives true only for the text true in any letter case; every other
        // non-empty value gives false, and no exception is thrown.
        return !isEmpty(config) ? Boolean.valueOf(config) : false;
    }


    /**
     * 将Properties中的数据合并写入配置文件
     * @param ps  Properties
     */
    public void setConfig(Properties ps) {
        Properties props = getProperties();
        if (props == null) return;
        // Keys in ps overwrite stored keys of the same name; other stored keys are kept.
        props.putAll(ps);
        setProperties(props);
    }

    /**
     * 向 `config` 文件设置boolean数据
     * @param key 数据名称
     * @param value 数据值
     */
    public void setConfigBoolean(String key, boolean value){
        setConfig(key, String.valueOf(value));
    }

    /**
     * 向 `config` 文件设置int数据
     * @param key 数据名称
     * @param value 数据值
     */
    public void setConfigInt(String key, int value){
        setConfig(key, String.valueOf(value));
    }

    /**
     * 向 `config` 文件设置Long数据
     * @param key 数据名称
     * @param value 数据值
     */
    public void setConfigLong(String key, Long value){
        // A null Long becomes the text null, which isEmpty treats as empty, so getConfigLong then
        // returns 0 for that key.
        setConfig(key, String.valueOf(value));
    }

    /**
     * 向 `config` 文件设置String数据
     * @param key 数据名称
     * @param value 数据值
     */
    public void setConfig(String key, String value) {
        // Properties is a Hashtable and rejects null values with NullPointerException, so a null
        // value is skipped and the stored entry is left unchanged.
        if(value == null) return;
        Properties props = getProperties();
        if (props == null) return;
        props.put(key, value);
        setProperties(props);
    }

    /**
     * 删除 `config` 文件里的配置数据
     * @param key1N 数据名称
     */
    public void removeConfig(String... key1N) {
        Properties props = getProperties();
        if (props == null) return;
        // Keys that are not present are ignored; the file is rewritten even when nothing was
        // removed.
        for (String key : key1N) {
            props.remove(key);
        }
        setProperties(props);
    }

    private void setProperties(Properties p) {
        FileOutputStream fos = null;
        try {
            // FileOutputStream truncates the file before store writes, so an exception during
            // store can leave it partly written.
            fos = new FileOutputStream(new File(mConfigPath));
            // The second argument is written as a # comment line above a timestamp line and is not
            // used as a charset; this stream form writes ISO 8859-1 with other characters as
            // Unicode escapes, which load reads back the same way.
            p.store(fos, "utf-8");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Treats null, the empty string, the literal text null, and any string made only of spaces,
     * tabs, carriage returns and newlines as empty; for example " \t" is empty while " a" is not.
     */
    public static boolean isEmpty(String input) {
        if (input == null || "".equals(input) || "null".equals(input))
            return true;

        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c != ' ' &&
                    c != '\t' &&
                    c != '\r' &&
                    c != '\n') {
                return false;
            }
        }
        return true;
    }


}
