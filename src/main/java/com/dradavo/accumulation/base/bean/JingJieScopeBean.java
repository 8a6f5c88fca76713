/*
 * Keeps a min and max pair of strings and reads and writes them in the form {min,max}. For
 * well-formed input, parseJingJieScope and getJoinJingJieScope undo each other.
 */
package com.dradavo.accumulation.base.bean;

public class JingJieScopeBean {
    private String minJingJie;
    private String maxJingJie;
    public JingJieScopeBean(String minJingJie,String maxJingJie) {
        this.minJingJie = minJingJie;
        this.maxJingJie = maxJingJie;
    }

    /**
     * Needs at least one brace and exactly two comma-separated parts, otherwise both values stay
     * unchanged. "{6,60}" gives 6 and 60, while "6,60" and "{1,2,3}" are ignored. "{6,}" splits to
     * one part and is also ignored. Parts are not trimmed, and a null argument throws.
     */
    public void parseJingJieScope(String JingJieScope){
        if(JingJieScope.contains("{")||JingJieScope.contains("}")){
            JingJieScope = JingJieScope.replace("{","");
            JingJieScope = JingJieScope.replace("}","");
            if(JingJieScope.contains(",")){
                String[] jingjieStrArray = JingJieScope.split(",");
                if(jingjieStrArray.length==2){
                    minJingJie = jingjieStrArray[0];
                    maxJingJie = jingjieStrArray[1];
                }
            }
        }
    }

    public JingJieScopeBean() {
        super();
        minJingJie = "6";
        maxJingJie = "60";
    }

    public String getJoinJingJieScope() {
        return "{" + minJingJie + "," + maxJingJie + "}";
    }

    public String getMaxJingJie() {
        return maxJingJie;
    }

    public String getMinJingJie() {
        return minJingJie;
    }

    public void setMaxJingJie(String maxJingjie) {
        this.maxJingJie = maxJingjie;
    }

    public void setMinJingJie(String mMinJingJie) {
        this.minJingJie = mMinJingJie;
    }
}
