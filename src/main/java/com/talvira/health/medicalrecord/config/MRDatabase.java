/*
 * Names the MedicalDB database, version 1, that the DAOs open through DatabaseManager.
 */
package com.talvira.health.medicalrecord.config;

import com.talvira.db.annotation.Database;

@Database(name="MedicalDB",version = 1 )
public class MRDatabase {
    public final static String name = "MedicalDB";
    public final static int version = 1;
}
