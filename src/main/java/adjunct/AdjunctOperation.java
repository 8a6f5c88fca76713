/*
 * Which attachment rows an AdjunctManager query or deletion concerns: the caller's own SQL
 * conditions (getWhereClause, setFilter), and the row id, type, file name, name format and the
 * area that the rows must match, and at most how many rows a query returns (0 for no limit).
 */
package adjunct;

import android.text.TextUtils;

public class AdjunctOperation {
    private final StringBuilder whereClause = new StringBuilder("1=1");
    private String filter;
    private String id;
    private Integer type;
    private String fileName;
    private String nameFormat;
    private double[] envelope;
    private int limit;

    /** SQL conditions that the caller adds to, each beginning with " and ". */
    public StringBuilder getWhereClause() {
        return whereClause;
    }

    /** The caller's SQL conditions together. */
    String getCondition() {
        return TextUtils.isEmpty(filter) ? whereClause.toString() : "(" + whereClause + ") AND (" + filter + ")";
    }

    int getLimit() {
        return limit;
    }

    /** Whether the row matches the id, type, names and area that were set. */
    boolean matches(AdjunctItem item) {
        if (id != null && !id.equals(String.valueOf(item.getId()))) {
            return false;
        }
        if (type != null && type != item.getType()) {
            return false;
        }
        if (fileName != null && !fileName.equals(item.getFileName())) {
            return false;
        }
        if (nameFormat != null && !nameFormat.equals(item.getNameFormat())) {
            return false;
        }
        if (envelope != null) {
            double x = Double.parseDouble(item.getX());
            double y = Double.parseDouble(item.getY());
            return x >= envelope[0] && y >= envelope[1] && x <= envelope[2] && y <= envelope[3];
        }
        return true;
    }

    public static class AdjunctOperationBuilder {
        private final AdjunctOperation operation = new AdjunctOperation();

        public AdjunctOperationBuilder setId(String id) {
            operation.id = id;
            return this;
        }

        public AdjunctOperationBuilder setType(int type) {
            operation.type = type;
            return this;
        }

        public AdjunctOperationBuilder setFileName(String fileName) {
            operation.fileName = fileName;
            return this;
        }

        public AdjunctOperationBuilder setNameFormat(String nameFormat) {
            operation.nameFormat = nameFormat;
            return this;
        }

        public AdjunctOperationBuilder setEnvelope(double minX, double minY, double maxX, double maxY) {
            operation.envelope = new double[]{minX, minY, maxX, maxY};
            return this;
        }

        public AdjunctOperationBuilder setFilter(String filter) {
            operation.filter = filter;
            return this;
        }

        public AdjunctOperationBuilder setLimit(int limit) {
            operation.limit = limit;
            return this;
        }

        /** The operation this builder fills; every call gives the same one. */
        public AdjunctOperation build() {
            return operation;
        }
    }
}
