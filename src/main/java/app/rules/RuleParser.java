/*
 * Turns constraint text into Rule objects and back. Each definition is one #-separated line,
 * group-field#type#expression, with an optional save mode and custom message. parseRule builds the
 * matching Rule subclass, and loadRulesFromFile feeds every valid line of a UTF-8 file into
 * RuleRegistry. parseRulesFromJson reads an array of such strings for one table, and toJson writes
 * rules back through Rule.toString.
 */
package app.rules;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 约束解析
 */
public class RuleParser {
    /**
     * 读取约束文件中的有效行，跳过空行和注释行
     */
    public static ArrayList<String> readLines(String fileName) {
        ArrayList<String> list = new ArrayList<>();
        InputStreamReader isr = null;
        BufferedReader bufferedReader;
        try {
            isr = new InputStreamReader(new FileInputStream(fileName), "UTF-8");
            bufferedReader = new BufferedReader(isr);
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                line = line.trim();
                // 去掉空行
                if(line.isEmpty())
                    continue;
                // 独立注释行
                if(line.startsWith("/") || line.startsWith("*"))
                    continue;
                list.add(line);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * 解析约束定义
     */
    public static List<Rule> parseRulesFromJson(JSONArray rules, String tableName) {
        List<Rule> list = new ArrayList();
        try {
            int n = rules.length();
            for (int i = 0; i < n; i++) {
                String str = rules.getString(i);
                Rule r = parseRule(str);
                if (r == null)
                    continue;
                // The table name passed in replaces any group written in the string.
                r.setGroup(tableName);
                list.add(r);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    // 加载约束文件，把约束定义等加入到内存
    public static void loadRulesFromFile(String fileName) {
        RuleRegistry rulereg = RuleRegistry.getInstance();
        ArrayList<String> lines = RuleParser.readLines(fileName);
        for (String line : lines) {
            Rule rule = RuleParser.parseRule(line);
            if (rule != null) {
                rulereg.register(rule);
            }
        }
    }

    /**
     * 解析一条约束表达式的定义
     */
    public static Rule parseRule(String str) {
        // E.g. "T-code#UV#region,code#OS#编码重复" gives a UniqueRule on table T, field code, columns
        // region,code, save mode 2 and that message; fewer than three parts returns null.
        String[] values = str.split("#");
        if (values.length < 3)
            return null;
        String group = "";
        String field = values[0].trim();
        // Only the first two hyphen pieces are used, so "a-b-c" yields group a and field b; a
        // field without a hyphen keeps an empty group.
        boolean hasOwner = field.contains("-");
        if (hasOwner) {
            String[] v = field.split("-");
            if (v.length > 1) {
                group = v[0];
                field = v[1];
            }
        }

        // Upper-casing lets lower-case codes such as "mm" match; a type matching no case leaves
        // rule null.
        String type = values[1].trim().toUpperCase();
        String text = values[2].trim();
        // A missing save-mode part means 1, while one that is present but unrecognised falls to 0
        // in parseSaveMode.
        int saveSign = 1;
        if(values.length>3)
            saveSign=parseSaveMode(values[3].trim());
        String customMsg = "";
        if(values.length>4)
            customMsg=values[4].trim();
        Rule rule = null;
        switch (type) {
            case "值域":
            case "MM":
                // 范围
                rule = new RangeRule(group, field, text, customMsg,saveSign);
                break;
            case "枚举":
            case "EN":
                // 枚举
                rule = new EnumRule(group, field, text, customMsg,saveSign);
                break;
            case "唯一":
            case "UV":
                // 唯一约束
                rule = new UniqueRule(group, field, text, customMsg,saveSign);
                break;
            case "正则":
            case "RE":
                rule = new PatternRule(group, field, text, customMsg,saveSign);
                break;
            case "表达式":
            case "EX":
                // 合法性约束
                rule = new ExpressionRule(group, field, text, customMsg,saveSign);
                break;
        }
        return rule;
    }

    /**
     * Each entry is the rule's toString text, which parseRule reads back.
     */
    public static JSONArray toJson(List<Rule> rules) {
        JSONArray arr = new JSONArray();
        for (Rule r : rules) {
            arr.put(r.toString());
        }
        return arr;
    }

    private static int parseSaveMode(String value) {
        switch (value){
            case "DNS":
            case "否":
            case "不可保存":
                return 0;
            case "MS":
            case "强制保存":
            case "是":
                return 1;
            case "OS":
            case "正常保存":
                return 2;
        }
        return 0;// 默认不可保存
    }
}
