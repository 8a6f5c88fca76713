/*
 * Holds a layer's name, alias and field definitions. The field list is created lazily, so
 * getFields never returns null and callers may add to it in place.
 */
package maptemplate;

import java.util.ArrayList;
import java.util.List;

import data.FieldDef;

/**
 * 图层基类，用于表征图层的概念
 */
public class BaseLayerInfo implements ColumnNames {	
	
    private List<FieldDef> fields; 	/*字段定义列表*/
    private final String name; 		/*图层名*/
    private final String alias; 	/*图层别名*/
    
    public BaseLayerInfo(String name, String alias) {
        this.name = name;
        this.alias = alias;
    }

    public List<FieldDef> getFields() {
    	if(fields == null) {
    		fields = new ArrayList<>(); 
    	}	
        return fields;
    }

    public String getAlias() {
        return alias;
    }

    public String getName() {
        return name;
    }

   /**
    * A null argument makes the next getFields call start a new empty list.
    */
   public void setFields(List<FieldDef> fields) {
		this.fields = fields;
	}
}
