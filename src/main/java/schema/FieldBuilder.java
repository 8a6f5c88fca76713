/*
 * A field definition filled in through setters before it joins a FieldSetBuilder.
 */
package schema;

import geodb.GeoField;

public class FieldBuilder implements GeoField {
    private String name;
    private String alias;
    private int type;
    private int length;
    private int decimal;
    private boolean enabled = true;

    public void setName(String name) {
        this.name = name;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setAliasName(String alias) {
        setAlias(alias);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setDecimal(int decimal) {
        this.decimal = decimal;
    }

    public void setDigits(int decimal) {
        setDecimal(decimal);
    }

    public void setDecimalDigits(int decimal) {
        setDecimal(decimal);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public int getLength() {
        return length;
    }

    @Override
    public int getDecimal() {
        return decimal;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }
}
