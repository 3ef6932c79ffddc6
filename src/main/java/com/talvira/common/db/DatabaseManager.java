/*
 * Maps each registered database class to a helper singleton that it finds by reflection. Classes
 * are added through register(Class) or by IDatabaseManager callbacks. init(Context) runs the
 * callbacks first, then loads a helper for each annotated class. getHelper returns null until init
 * has stored a helper for that class, and clear calls a static clear() on each stored helper's
 * class.
 */
package com.talvira.common.db;

import android.content.Context;
import android.text.TextUtils;

import com.talvira.db.annotation.Database;
import com.orhanobut.logger.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * 数据库管理类，注册IDatabaseManager后，自动根据类注解生成，不需要在过多修改
 */
public class DatabaseManager {

    /**
     * Database classes in registration order; register(Class) skips duplicates, but callbacks can
     * add to this list directly.
     */
    private static List<Class> sClasses = new ArrayList<Class>();
    /**
     * Filled by init and never emptied, not even by clear.
     */
    private static HashMap<Class, ISqliteHelper> sSqliteHelperHashMap = new HashMap<Class, ISqliteHelper>();
    private static List<IDatabaseManager> sIDatabaseManagers = new ArrayList<>();


    public static void register(Class aClass) {
        if (!sClasses.contains(aClass))
            sClasses.add(aClass);
    }

    /**
     * 注册数据库初始化内容
     */
    public static void register(IDatabaseManager iDatabaseInit) {
        // No duplicate check here, so a callback registered twice runs twice during init.
        sIDatabaseManagers.add(iDatabaseInit);
    }

    public static void init(Context context) {
        for (IDatabaseManager iDatabaseManager : sIDatabaseManagers) {
            // Callbacks get the live list, so classes they add are loaded by the loop below.
            iDatabaseManager.onRegisterDatabaseClass(sClasses);
        }
        // A failure skips only that class: getHelper returns null for it.
        for (Class aClass : sClasses) {
            try {
                com.talvira.db.annotation.Database database = (com.talvira.db.annotation.Database) aClass.getAnnotation(Database.class);
                // The simple class name is used only for an annotated class whose name attribute
                // is empty; classes without the annotation are skipped.
                String dbName = aClass.getSimpleName();
                if (database != null) {
                    if (!TextUtils.isEmpty(database.name())) {
                        dbName = database.name();
                    }
                    // For example, HealthCommon resolves to com.talvira.db.HealthCommonHelper.
                    // That class needs a static init(Context) and getInstance().
                    Class helperClass = Class.forName("com.talvira.db." + dbName + "Helper");
                    Method instnceMethod = helperClass.getMethod("init", Context.class);
                    // init must be invoked before getInstance, because that instance is the one
                    // stored for the class.
                    instnceMethod.invoke(null, context);
                    Method method = helperClass.getMethod("getInstance");
                    ISqliteHelper sqliteHelper = (ISqliteHelper) method.invoke(null);//直接获取实例
                    sSqliteHelperHashMap.put(aClass, sqliteHelper);
                    Logger.d("DatabaseManager init:" + helperClass.getName());
                }
            } catch (Exception e) {
                // The stack trace is printed and the loop moves on to the next class.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null for a class that was never registered, has no annotation, failed to load, or
     * was asked for before init.
     */
    public static ISqliteHelper getHelper(Class database) {
        return sSqliteHelperHashMap.get(database);
    }


    /**
     * 数据库切换或者清空
     */
    public static void clear() {
        Collection<ISqliteHelper> iSqliteHelpers = sSqliteHelperHashMap.values();
        for (ISqliteHelper iSqliteHelper : iSqliteHelpers) {
            Class clazz = iSqliteHelper.getClass();
            try {
                // clear must be a public static method on the helper class, since it is looked up
                // by name and invoked with a null receiver.
                Method instnceMethod = clazz.getMethod("clear");
                instnceMethod.invoke(null);
            } catch (NoSuchMethodException e) {
                // Each failure is only printed, so one helper's error does not stop the others
                // from being cleared.
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 具体实现模块 监听数据库管理器初始化，主动注册需要的内容
     */
    public interface IDatabaseManager {
        /**
         * 数据库管理器初始化
         */
        void onRegisterDatabaseClass(List<Class> classes);
    }
}
