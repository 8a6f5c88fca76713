/*
 * Combines several rules on one field and checks them in the order they were added, stopping at
 * the first failure.
 */
package app.rules;

import java.util.ArrayList;

import data.DataRow;

/**
 * 复合规则
 */
public class CompositeRule extends Rule{

    private ArrayList<Rule> rules = new ArrayList<>();

    public CompositeRule(String group, String field) {
        super(group, field, "", "", 0);
    }

    @Override
    public Result2 check(DataRow row, String value) {
        // Starts as a passing result, so an empty list passes. Otherwise the first failing child's
        // result, or else the last child's, is returned.
        Result2 result =  new Result2(0);
        for(Rule r : this.rules){
            result = r.check(row, value);
            if( result.isFailed() ) break;
        }
        return result;
    }

    @Override
    protected String defaultMessage() {
        return "";
    }

    @Override
    protected String getTypeName() {
        return "";
    }

    public void addRule(Rule rule) {
        rules.add(rule);
    }
}
