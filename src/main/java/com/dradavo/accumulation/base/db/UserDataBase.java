/*
 * Defines the Room user database, at schema version 13, that holds plot records, trees,
 * sub-compartments, their graph records and system configuration. The database is built once
 * through a static singleton. create registers a chain of single-step migrations from 1 to 2 up to
 * 12 to 13, so Room upgrades an older file by running each step in turn; for example, a version 10
 * file runs 10 to 11, 11 to 12 and 12 to 13. Steps from 5 onward delegate to Version, while the
 * first three hold their SQL inline.
 */
package com.dradavo.accumulation.base.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dradavo.accumulation.base.application.AppApplication;
import com.dradavo.accumulation.base.db.dao.PlotRecordDao;
import com.dradavo.accumulation.base.db.dao.PlotRecordGraghDao;
import com.dradavo.accumulation.base.db.dao.PlotTreeDao;
import com.dradavo.accumulation.base.db.dao.SimplePlotRecordDao;
import com.dradavo.accumulation.base.db.dao.SimplePlotTreeDao;
import com.dradavo.accumulation.base.db.dao.SubCompartmentDao;
import com.dradavo.accumulation.base.db.dao.SubCompartmentGraghDao;
import com.dradavo.accumulation.base.db.dao.SubCompartmentPlotDao;
import com.dradavo.accumulation.base.db.dao.SubCompartmentPlotTreeDao;
import com.dradavo.accumulation.base.db.dao.SubCompartmentPlotTreeHighDao;
import com.dradavo.accumulation.base.db.dao.SysConfigDao;
import com.dradavo.accumulation.base.db.dao.TreeHighDao;
import com.dradavo.accumulation.base.db.dao.VolCalMethodDao;
import com.dradavo.accumulation.base.db.entity.PlotRecord;
import com.dradavo.accumulation.base.db.entity.PlotRecordGragh;
import com.dradavo.accumulation.base.db.entity.PlotTree;
import com.dradavo.accumulation.base.db.entity.SimplePlotRecord;
import com.dradavo.accumulation.base.db.entity.SimplePlotTree;
import com.dradavo.accumulation.base.db.entity.SubCompartment;
import com.dradavo.accumulation.base.db.entity.SubCompartmentGragh;
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlot;
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTree;
import com.dradavo.accumulation.base.db.entity.SubCompartmentPlotTreeHigh;
import com.dradavo.accumulation.base.db.entity.SysConfig;
import com.dradavo.accumulation.base.db.entity.TreeHigh;
import com.dradavo.accumulation.base.db.entity.VolCalMethod;
import com.dradavo.accumulation.base.db.version.Version;

/**
 * 就算是继承了@Database注解中entities表的成员类中，添加字段变量，没有进行数据库版本的升级，也未无法将新添加的字段变量对应添加到表中
 */

@Database(
        entities = {SysConfig.class,  PlotRecord.class,  PlotTree.class,  SubCompartment.class,  TreeHigh.class,
                VolCalMethod.class,  SubCompartmentGragh.class, PlotRecordGragh.class, SimplePlotRecord.class
                , SimplePlotTree.class, SubCompartmentPlot.class,SubCompartmentPlotTree.class,
                SubCompartmentPlotTreeHigh.class
        },
        version = 13,
        exportSchema = true)
public abstract class UserDataBase extends RoomDatabase {

    // Shared instance; null before the first getInstance and after closeDB.
    private static UserDataBase userDataBase = null;

    // A new schema version needs a Migration from the previous number, registered in create, with
    // the version in @Database raised to match; Room upgrades only through registered steps that
    // chain up to that version.
    private static Migration MIGRATION_12_13 = new Migration(12, 13) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Version.upgradeVersion13(database);
        }
    };


    private static Migration MIGRATION_11_12 = new Migration(11, 12) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Version.upgradeVersion12(database);
        }
    };
    private static Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Version.upgradeVersion11(database);
        }
    };
    private static Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Version.upgradeVersion10(database);
        }
    };

    private static Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Version.upgradeVersion9(database);
        }
    };

    private static Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Version.upgradeVersion8(database);
        }
    };

    private static Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Version.upgradeVersion7(database);
        }
    };

    private static Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Version.upgradeVersion6(database);
        }
    };

    // 用于数据库版本升级，一定要注意版本号ID

    private static Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Version.upgradeVersion5(database);
        }
    };

    private static Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Creates TBSYSCONFIG with the columns that exist at version 4; the later steps start
            // from this shape.
            database.execSQL(
                    "CREATE TABLE TBSYSCONFIG (PK_UID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL"
                            + ", AREA_UNIT VARCHAR(10), AREA_DIGITS INTEGER NOT NULL, VOL_DIGITS INTEGER NOT NULL"
                            + ", CAR_DIGITS INTEGER NOT NULL, DBH_RANGE VARCHAR(10), IS_VOICED VARCHAR(1), UPDATE_TIME TEXT); ");
        }
    };

    private static Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Adds ZQCODE to TBVOLCALMETHOD, which exists only after MIGRATION_1_2, so the two
            // steps must run in this order.
            database.execSQL("ALTER TABLE TBVOLCALMETHOD ADD COLUMN ZQCODE TEXT ");
        }
    };

    private static Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Version 1 files have no TBVOLCALMETHOD, so this step creates it with its three
            // columns.
            database.execSQL("CREATE TABLE TBVOLCALMETHOD (PK_UID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, M_ID TEXT, SPECIES_CAL_METHOD TEXT)");
        }
    };

    // Builds the Room database at the given path with every migration registered; Room picks the
    // steps that lead from the file's stored version up to 13.
    private static UserDataBase create(String path) {
        return Room.databaseBuilder(AppApplication.getInstance(), UserDataBase.class, path)
                        .addMigrations(MIGRATION_1_2)
                        .addMigrations(MIGRATION_2_3)
                        .addMigrations(MIGRATION_3_4)
                        .addMigrations(MIGRATION_4_5)
                        .addMigrations(MIGRATION_5_6)
                        .addMigrations(MIGRATION_6_7)
                        .addMigrations(MIGRATION_7_8)
                        .addMigrations(MIGRATION_8_9)
                        .addMigrations(MIGRATION_9_10)
                        .addMigrations(MIGRATION_10_11)
                        .addMigrations(MIGRATION_11_12)
                        .addMigrations(MIGRATION_12_13)
                        .allowMainThreadQueries()
                        .build();
    }


    // The path matters only while no instance exists; later calls return the existing database
    // whatever path they pass, until closeDB clears it.
    public static UserDataBase getInstance(String path) {
        if (userDataBase == null) {
            synchronized (UserDataBase.class) {
                if (userDataBase == null) {
                    userDataBase = create(path);
                }
            }
        }
        return userDataBase;
    }

    // Closes and clears the static instance, not just this object, so the next getInstance opens
    // the database again from whatever path it is given.
    public void closeDB() {
        if (userDataBase != null) {
            userDataBase.close();
            userDataBase = null;
        }
    }

    // Room generates the bodies of these abstract DAO getters; DBManager reaches them only through
    // the shared instance.
    public abstract PlotRecordDao getPlotRecordDao();

    public abstract SimplePlotRecordDao getSimplePlotRecordDao();

    public abstract SimplePlotTreeDao getSimplePlotTreeDao();

    public abstract PlotTreeDao getPlotTreeDao();

    public abstract SubCompartmentPlotDao getSubCompartmentPlotDao();

    public abstract SubCompartmentPlotTreeDao getSubCompartmentPlotTreeDao();

    public abstract SubCompartmentPlotTreeHighDao getSubCompartmentPlotTreeHighDao();

    public abstract SubCompartmentDao getSubCompartmentDao();

    public abstract SubCompartmentGraghDao getSubCompartmentGraghDao();

    public abstract PlotRecordGraghDao getPlotRecordGraghDao();

    public abstract SysConfigDao getSysConfigDao();

    public abstract TreeHighDao getTreeHighDao();

    public abstract VolCalMethodDao getVolCalMethodDao();
}
