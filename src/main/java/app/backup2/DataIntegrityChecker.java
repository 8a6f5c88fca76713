/*
 * Checks an EncryptedDatabase before use and reports each problem as an OperationResult appended
 * to the caller's list. checkIntegrity requires the sqlite_master query to return more than one
 * row. checkAvailability runs each configured DbCheck query, each of which must return at least
 * one row, and then runs the optional Validator. One shared instance holds the list given to
 * setChecks, so that configuration applies to every caller.
 */
package app.backup2;

import android.database.Cursor;
import android.text.TextUtils;

import app.data.EncryptedDatabase;
import app.util.Logger;

import result.OperationResult;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

public class DataIntegrityChecker {

    private static DataIntegrityChecker instance = new DataIntegrityChecker();
    private List<DbCheck> checks;
    private DataIntegrityChecker.Validator validator;

    /**
     * Writes the exception's trace and then the trace of each cause into one string, so the whole
     * chain reaches Logger.error as a single message.
     */
    private void logException(Exception e) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        e.printStackTrace(printWriter);
        Throwable cause = e.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        Logger.error(stringWriter.toString());
    }

    /**
     * Returns true only when the query succeeds and yields more than one row. A null cursor or a
     * count of 0 or 1 adds code -200. Any exception adds code -201 with its message and leaves the
     * result false. The file-existence checks before and after the query are only logged and never
     * change the result.
     */
    public boolean checkIntegrity(EncryptedDatabase db, List<OperationResult> errors) {

        String dbPath = db.getPath();
        Logger.debug("dbPath = " + dbPath);
        File file = new File(dbPath);
        Logger.debug("dbPath.exists() = " + file.exists());
        boolean checked = false;
        try {
            Logger.debug("数据检查 sqlite_master");
            Cursor cursor = db.rawQuery("SELECT * FROM sqlite_master", null);
            Logger.debug("数据检查 cursor = " + cursor);
            boolean result = true;
            // Example: one table plus one index gives 2 rows and passes, while a single schema row
            // is reported as corrupt.
            if (cursor == null || cursor.getCount() <= 1) {
                Logger.log("数据库完整性: sqlite_master 没有记录");
                errors.add(new OperationResult("dataIntegrityCheck", "数据库已损坏:sqlite_master 没有记录", -200));

                result = false;
            }
            Logger.debug("数据检查 关闭cursor");
            if (cursor != null) {
                cursor.close();
            }
            Logger.debug("数据检查 完整性检查");

            Logger.debug("数据检查 正常结束");
            checked = result;
        } catch (Exception e) {
            Logger.log("数据检查 出现异常" + e.getMessage());
            logException(e);
            errors.add(new OperationResult("dataIntegrityCheck", "数据检查出现异常" + e.getMessage(), -201));
            e.printStackTrace();
        }
        Logger.debug("after dbPath.exists() = " + file.exists());
        return checked;
    }

    /**
     * An empty result from any non-empty query adds code -200, labelled with that check's name,
     * and the loop still runs the remaining checks. dbPath is used only by the Validator.
     */
    public boolean checkAvailability(String dbPath, EncryptedDatabase db, List<OperationResult> errors) {
        boolean result = true;
        if (checks != null && checks.size() > 0) {
            for (DataIntegrityChecker.DbCheck dbCheck : this.checks) {
                String sql = dbCheck.getSql();
                // Checks with null or empty SQL are skipped and count as passing.
                if (TextUtils.isEmpty(sql)) {
                    continue;
                }
                Cursor cursor = null;
                try {
                    cursor = db.rawQuery(sql, null);
                    if (cursor.getCount() <= 0) {
                        Logger.log("数据可用性检查结果错误:" + dbCheck.getName());
                        errors.add(new OperationResult("数据可用性检查", dbCheck.getName(), -200));
                        result = false;
                    }
                } catch (Exception e) {
                    Logger.log("数据可用性检查 出现异常" + e.getMessage());
                    logException(e);
                    errors.add(new OperationResult("数据可用性检查", dbCheck.getName(), -201));
                    result = false;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        boolean validateResult = true;
        if (validator != null) {
            // The validator runs even after a query check has failed, so its errors are added as
            // well.
            validateResult = validator.validate(dbPath, db, errors);
        }
        return result && validateResult;
    }

    public static DataIntegrityChecker getInstance() {
        return instance;
    }

    public void setChecks(List<DbCheck> checks) {
        this.checks = checks;
    }

    public interface Validator {
        boolean validate(String dbPath, EncryptedDatabase db, List<OperationResult> errors);
    }

    public static class DbCheck {
        private String sql;
        private String name;

        public DbCheck(String sql, String name) {
            this.sql = sql;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public String getSql() {
            return sql;
        }
    }
}
