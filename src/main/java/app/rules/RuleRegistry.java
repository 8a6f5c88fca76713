/*
 * Process-wide store of rules keyed by lower-cased group and field name. Registering a second rule
 * for the same pair wraps the first in a CompositeRule and appends the new one. findRule then
 * returns one rule that checks all of them in registration order.
 */
package app.rules;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 约束管理器
 */
public class RuleRegistry {
    private static volatile RuleRegistry instance = null;
    public static RuleRegistry getInstance(){
        if(instance==null){
            synchronized (RuleRegistry.class){
                if(instance==null){
                    instance=new RuleRegistry();
                }
            }
        }
        return instance;
    }
    public void registerAll(List<Rule> list){
        for(Rule r : list){
            this.register(r);
        }
    }

    /**
     * Maps group to field to rule, with both keys lower-cased.
     */
    private HashMap<String, HashMap<String, Rule>> rulesByGroup = new HashMap<>();

    public Rule findRule(String group, String field){
        group = group.trim().toLowerCase();
        field = field.trim().toLowerCase();
        Rule r = null;
        HashMap<String, Rule> items = rulesByGroup.get(group);
        if(items!=null) r = items.get(field);
        return r ;
    }

    private boolean putRule(String g, Rule r) {
        g = g.toLowerCase();
        String field = r.getField().toLowerCase();

        // Rules with an empty group or field are not stored, so a rule parsed without a group-
        // prefix never registers.
        if(TextUtils.isEmpty(g) || TextUtils.isEmpty(field))
            return  false;

        HashMap<String, Rule> rules = rulesByGroup.get(g);
        if(rules==null){
            rules = new HashMap<>();
            rulesByGroup.put(g, rules);
        }
        Rule first = rules.get(field);
        if(first==null){
            rules.put(field, r);
        }else {
            CompositeRule composite = null;
            if(first instanceof CompositeRule){
                composite = (CompositeRule) first;
            }else{
                composite = new CompositeRule(first.getGroup(), first.getField());
                composite.addRule(first);

                // Replaces the single rule under the same key with the composite, which already
                // holds the original rule first.
                rules.put(composite.getField().toLowerCase(), composite);
            }
            composite.addRule(r);
        }
        return true;
    }
    public boolean register(Rule rule) {
        return putRule(rule.getGroup(), rule);
    }

    public void clear() {
        this.rulesByGroup.clear();
    }
}
