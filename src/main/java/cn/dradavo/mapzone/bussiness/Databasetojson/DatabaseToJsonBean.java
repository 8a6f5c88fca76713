/*
 * Mutable holder for one form configuration that JsonCodec serializes: form id, name, type, photo
 * flag and version, plus views, a list of tabs whose widgets may hold groups. DatabaseToJson and
 * DatabaseToJsonForFile both turn each bean into JSON. The first loads it into FormConfigManager
 * under form_id, and the second writes it to a file named form_id.json.
 */
package cn.dradavo.mapzone.bussiness.Databasetojson;

import java.util.ArrayList;
import java.util.List;

public class DatabaseToJsonBean {

    /**
     * The savers use this as the FormConfigManager key and as the file name stem, for example "T1"
     * becomes T1.json.
     */
    private String form_id;

    private String form_name;

    /**
     * The two-argument constructor sets FORM_TYPE_SINGLE_PAGE. The setter accepts any string, and
     * nothing ties the value to the two constants.
     */
    private String form_type;

    // take_photo: "true"
    private String take_photo;


    // version: "1"
    private String version;

    // 视图
    private Object views;

    /**
     * Values for form_type: a single-page form or a multi-page form.
     */
    public static final String FORM_TYPE_SINGLE_PAGE = "single_page";//单页面表单
    public static final String FORM_TYPE_MULTI_PAGE = "multi_page";//多页面表单

    /**
     * Defaults are a single-page form, take_photo "true" and version "1", all stored as strings.
     */
    public DatabaseToJsonBean(String form_id, String form_name) {
        this(form_id, form_name, FORM_TYPE_SINGLE_PAGE, "true", "1");
    }

    /**
     * Stores every argument as given, with no null or value checks.
     */
    public DatabaseToJsonBean(String form_id, String form_name, String form_type, String take_photo, String version) {
        this.form_id = form_id;
        this.form_name = form_name;
        this.form_type = form_type;
        this.take_photo = take_photo;
        this.version = version;
        // views is typed Object but starts as an empty ArrayList of Views. setViews can replace it
        // with any object, so a reader must check its type before casting.
        this.views = new ArrayList<Views>();
    }

    public String getForm_id() {
        return this.form_id;
    }

    public String getForm_name() {
        return this.form_name;
    }

    public String getForm_type() {
        return this.form_type;
    }

    public String getTake_photo() {
        return this.take_photo;
    }

    public String getVersion() {
        return this.version;
    }

    /**
     * Returns the stored object itself, so a caller that adds tabs to the returned list changes
     * this bean.
     */
    public Object getViews() {
        return this.views;
    }

    public void setForm_id(String form_id) {
        this.form_id = form_id;
    }

    public void setForm_name(String form_name) {
        this.form_name = form_name;
    }

    public void setForm_type(String form_type) {
        this.form_type = form_type;
    }

    public void setTake_photo(String take_photo) {
        this.take_photo = take_photo;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setViews(Object views) {
        this.views = views;
    }

    /**
     * One tab of the form, holding its id, display name and widgets. widgets stays null until
     * setWidgets is called.
     */
    public static class Views {

        private String tab_id;
        private String tab_name;
        private List<Widgets> widgets;

        public String getTab_id() {
            return this.tab_id;
        }

        public String getTab_name() {
            return this.tab_name;
        }

        public List<Widgets> getWidgets() {
            return this.widgets;
        }

        public void setTab_id(String tab_id) {
            this.tab_id = tab_id;
        }

        public void setTab_name(String tab_name) {
            this.tab_name = tab_name;
        }

        public void setWidgets(List<Widgets> widgets) {
            this.widgets = widgets;
        }

        /**
         * One control on a tab. Every value is a string except count, decimal_digits and max_len,
         * which are ints and are 0 when never set.
         */
        public static class Widgets {

            private String bg_color;
            private String build_suggestion;
            private String content;
            private int count;
            private String data_key;
            private String data_key2;
            private String data_key3;
            private int decimal_digits;
            private String dictionary_key;
            private String height;
            private String hint;
            private String init_state;
            private int max_len;
            private String off_value;
            private String on_value;
            private String range;
            private String save_format;
            private String show_format;
            private String show_title;
            private String srid;
            private String state;
            private String style;
            private String text_color;
            private String text_size;
            private String title;
            private String type;
            private String unit;
            /**
             * Stays null until setGroup is called, and getGroup returns the stored list itself
             * rather than a copy.
             */
            private List<Groups> group;

            public String getBg_color() {
                return this.bg_color;
            }

            public String getBuild_suggestion() {
                return this.build_suggestion;
            }

            public String getContent() {
                return this.content;
            }

            public int getCount() {
                return this.count;
            }

            public String getData_key() {
                return this.data_key;
            }

            public String getData_key2() {
                return this.data_key2;
            }

            public String getData_key3() {
                return this.data_key3;
            }

            public int getDecimal_digits() {
                return this.decimal_digits;
            }

            public String getDictionary_key() {
                return this.dictionary_key;
            }

            public String getHeight() {
                return this.height;
            }

            public String getHint() {
                return this.hint;
            }

            public String getInit_state() {
                return this.init_state;
            }

            public int getMax_len() {
                return this.max_len;
            }

            public String getOff_value() {
                return this.off_value;
            }

            public String getOn_value() {
                return this.on_value;
            }

            public String getRange() {
                return this.range;
            }

            public String getSave_format() {
                return this.save_format;
            }

            public String getShow_format() {
                return this.show_format;
            }

            public String getShow_title() {
                return this.show_title;
            }

            public String getSrid() {
                return this.srid;
            }

            public String getState() {
                return this.state;
            }

            public String getStyle() {
                return this.style;
            }

            public String getText_color() {
                return this.text_color;
            }

            public String getText_size() {
                return this.text_size;
            }

            public String getTitle() {
                return this.title;
            }

            public String getType() {
                return this.type;
            }

            public String getUnit() {
                return this.unit;
            }

            public void setBg_color(String bg_color) {
                this.bg_color = bg_color;
            }

            public void setBuild_suggestion(String build_suggestion) {
                this.build_suggestion = build_suggestion;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setData_key(String data_key) {
                this.data_key = data_key;
            }

            public void setData_key2(String data_key2) {
                this.data_key2 = data_key2;
            }

            public void setData_key3(String data_key3) {
                this.data_key3 = data_key3;
            }

            public void setDecimal_digits(int decimal_digits) {
                this.decimal_digits = decimal_digits;
            }

            public void setDictionary_key(String dictionary_key) {
                this.dictionary_key = dictionary_key;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public void setHint(String hint) {
                this.hint = hint;
            }

            public void setInit_state(String init_state) {
                this.init_state = init_state;
            }

            public void setMax_len(int max_len) {
                this.max_len = max_len;
            }

            public void setOff_value(String off_value) {
                this.off_value = off_value;
            }

            public void setOn_value(String on_value) {
                this.on_value = on_value;
            }

            public void setRange(String range) {
                this.range = range;
            }

            public void setSave_format(String save_format) {
                this.save_format = save_format;
            }

            public void setShow_format(String show_format) {
                this.show_format = show_format;
            }

            public void setShow_title(String show_title) {
                this.show_title = show_title;
            }

            public void setSrid(String srid) {
                this.srid = srid;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setStyle(String style) {
                this.style = style;
            }

            public void setText_color(String text_color) {
                this.text_color = text_color;
            }

            public void setText_size(String text_size) {
                this.text_size = text_size;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public List<Groups> getGroup() {
                return group;
            }

            public void setGroup(List<Groups> group) {
                this.group = group;
            }

            /**
             * A sub-entry of a widget, holding its own data key, dictionary key and title.
             */
            public static class Groups {
                private String data_key;
                private String dictionary_key;
                private String title;

                public String getData_key() {
                    return data_key;
                }

                public void setData_key(String data_key) {
                    this.data_key = data_key;
                }

                public String getDictionary_key() {
                    return dictionary_key;
                }

                public void setDictionary_key(String dictionary_key) {
                    this.dictionary_key = dictionary_key;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }

        }


    }
}
