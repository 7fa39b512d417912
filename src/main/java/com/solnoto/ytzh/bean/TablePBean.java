/*
 * Holds one record with a numeric id, a BreedFactory_id and BreedFactory_name pair, and a single
 * nested Details object that carries seven numbered groups of text values. Callers create it with
 * the implicit no-argument constructor, fill it through setters and read it back through getters.
 * Nothing here checks, parses or links the values. The outer toString embeds the Details toString,
 * so printing a TablePBean dumps all thirty-five inner fields in one string.
 */
package com.solnoto.ytzh.bean;

/**
 * Mutable holder with no equals or hashCode override, so two instances with identical values still
 * compare as different objects and act as different keys in hash-based collections.
 */
public class TablePBean {

    /**
     * Defaults to 0 until setId is called; as a long it can never be null, unlike the String
     * fields.
     */
    private long id;
    /**
     * Stored separately from BreedFactory_name and not linked to it, so a caller that changes one
     * has to update the other itself.
     */
    private long BreedFactory_id;
    /**
     * May stay null; toString then prints BreedFactory_name='null', with the quotes around the
     * word.
     */
    private String BreedFactory_name;
    /**
     * One Details per record, null until setDetailses is called.
     */
    private Details detailses;


    /**
     * Returns null until setDetailses has run, so calling a Details getter directly on the result
     * would then throw a NullPointerException.
     */
    public Details getDetailses() {
        return detailses;
    }

    /**
     * Stores the given reference rather than a copy, so later changes made through that same
     * Details object also show up in this record.
     */
    public void setDetailses(Details detailses) {
        this.detailses = detailses;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Returns 0 if setBreedFactory_id was never called, which cannot be told apart from a real id
     * of 0.
     */
    public long getBreedFactory_id() {
        return BreedFactory_id;
    }

    public void setBreedFactory_id(long BreedFactory_id) {
        this.BreedFactory_id = BreedFactory_id;
    }

    public String getBreedFactory_name() {
        return BreedFactory_name;
    }

    public void setBreedFactory_name(String BreedFactory_name) {
        this.BreedFactory_name = BreedFactory_name;
    }

    /**
     * Example: id 3, BreedFactory_id 7, name A and no Details gives TablePBean{id=3,
     * BreedFactory_id=7, BreedFactory_name='A', detailses=null}.
     */
    @Override
    public String toString() {
        return "TablePBean{" +
                "id=" + id +
                ", BreedFactory_id=" + BreedFactory_id +
                ", BreedFactory_name='" + BreedFactory_name + '\'' +
                ", detailses=" + detailses +
                '}';
    }

    /**
     * Static nested class, so it can be created on its own as new TablePBean.Details() without an
     * outer instance. Its fields form seven groups numbered 1 to 7, and each group holds Days,
     * chenghuolv, dienumber, obs and cunhuo as Strings, so any numeric values stay as text and are
     * never converted here.
     */
    public static class Details {

        /**
         * Group 1 starts here and each later group repeats the same five names with the next
         * suffix; an eighth group would need five new fields, ten accessors and five more toString
         * entries.
         */
        private String Days1;
        private String chenghuolv1;
        private String dienumber1;
        private String obs1;
        private String cunhuo1;
        private String Days2;
        private String chenghuolv2;
        private String dienumber2;
        private String obs2;
        private String cunhuo2;
        private String Days3;
        private String chenghuolv3;
        private String dienumber3;
        private String obs3;
        private String cunhuo3;
        private String Days4;
        private String chenghuolv4;
        private String dienumber4;
        private String obs4;
        private String cunhuo4;
        private String Days5;
        private String chenghuolv5;
        private String dienumber5;
        private String obs5;
        private String cunhuo5;
        private String Days6;
        private String chenghuolv6;
        private String dienumber6;
        private String obs6;
        private String cunhuo6;
        private String Days7;
        private String chenghuolv7;
        private String dienumber7;
        private String obs7;
        private String cunhuo7;

        /**
         * Lists every field in declaration order, group by group, each value in single quotes; an
         * unset field prints as the word null in quotes, for example Days1='null'.
         */
        @Override
        public String toString() {
            return "Details{" +
                    "Days1='" + Days1 + '\'' +
                    ", chenghuolv1='" + chenghuolv1 + '\'' +
                    ", dienumber1='" + dienumber1 + '\'' +
                    ", obs1='" + obs1 + '\'' +
                    ", cunhuo1='" + cunhuo1 + '\'' +
                    ", Days2='" + Days2 + '\'' +
                    ", chenghuolv2='" + chenghuolv2 + '\'' +
                    ", dienumber2='" + dienumber2 + '\'' +
                    ", obs2='" + obs2 + '\'' +
                    ", cunhuo2='" + cunhuo2 + '\'' +
                    ", Days3='" + Days3 + '\'' +
                    ", chenghuolv3='" + chenghuolv3 + '\'' +
                    ", dienumber3='" + dienumber3 + '\'' +
                    ", obs3='" + obs3 + '\'' +
                    ", cunhuo3='" + cunhuo3 + '\'' +
                    ", Days4='" + Days4 + '\'' +
                    ", chenghuolv4='" + chenghuolv4 + '\'' +
                    ", dienumber4='" + dienumber4 + '\'' +
                    ", obs4='" + obs4 + '\'' +
                    ", cunhuo4='" + cunhuo4 + '\'' +
                    ", Days5='" + Days5 + '\'' +
                    ", chenghuolv5='" + chenghuolv5 + '\'' +
                    ", dienumber5='" + dienumber5 + '\'' +
                    ", obs5='" + obs5 + '\'' +
                    ", cunhuo5='" + cunhuo5 + '\'' +
                    ", Days6='" + Days6 + '\'' +
                    ", chenghuolv6='" + chenghuolv6 + '\'' +
                    ", dienumber6='" + dienumber6 + '\'' +
                    ", obs6='" + obs6 + '\'' +
                    ", cunhuo6='" + cunhuo6 + '\'' +
                    ", Days7='" + Days7 + '\'' +
                    ", chenghuolv7='" + chenghuolv7 + '\'' +
                    ", dienumber7='" + dienumber7 + '\'' +
                    ", obs7='" + obs7 + '\'' +
                    ", cunhuo7='" + cunhuo7 + '\'' +
                    '}';
        }

        /**
         * The chenghuolv accessors for all seven groups come first. The other four names follow
         * grouped by index in the order 3 through 7 and then 1 and 2, so the accessors for groups
         * 1 and 2 sit near the end of the class.
         */
        public String getChenghuolv1() {
            return chenghuolv1;
        }

        /**
         * Like every setter here, it stores the value exactly as passed, null or empty included,
         * with no trimming or format check.
         */
        public void setChenghuolv1(String chenghuolv1) {
            this.chenghuolv1 = chenghuolv1;
        }

        public String getChenghuolv2() {
            return chenghuolv2;
        }

        public void setChenghuolv2(String chenghuolv2) {
            this.chenghuolv2 = chenghuolv2;
        }

        public String getChenghuolv3() {
            return chenghuolv3;
        }

        public void setChenghuolv3(String chenghuolv3) {
            this.chenghuolv3 = chenghuolv3;
        }

        public String getChenghuolv4() {
            return chenghuolv4;
        }

        public void setChenghuolv4(String chenghuolv4) {
            this.chenghuolv4 = chenghuolv4;
        }

        public String getChenghuolv5() {
            return chenghuolv5;
        }

        public void setChenghuolv5(String chenghuolv5) {
            this.chenghuolv5 = chenghuolv5;
        }

        public String getChenghuolv6() {
            return chenghuolv6;
        }

        public void setChenghuolv6(String chenghuolv6) {
            this.chenghuolv6 = chenghuolv6;
        }

        public String getChenghuolv7() {
            return chenghuolv7;
        }

        public void setChenghuolv7(String chenghuolv7) {
            this.chenghuolv7 = chenghuolv7;
        }

        public String getDays3() {
            return Days3;
        }

        /**
         * The parameter is lowercase days3 while the field is Days3; Java names are
         * case-sensitive, so the bare assignment writes the field without needing this.
         */
        public void setDays3(String days3) {
            Days3 = days3;
        }

        public String getDienumber3() {
            return dienumber3;
        }

        public void setDienumber3(String dienumber3) {
            this.dienumber3 = dienumber3;
        }

        public String getObs3() {
            return obs3;
        }

        public void setObs3(String obs3) {
            this.obs3 = obs3;
        }

        public String getCunhuo3() {
            return cunhuo3;
        }

        public void setCunhuo3(String cunhuo3) {
            this.cunhuo3 = cunhuo3;
        }

        public String getDays4() {
            return Days4;
        }

        public void setDays4(String days4) {
            Days4 = days4;
        }

        public String getDienumber4() {
            return dienumber4;
        }

        public void setDienumber4(String dienumber4) {
            this.dienumber4 = dienumber4;
        }

        public String getObs4() {
            return obs4;
        }

        public void setObs4(String obs4) {
            this.obs4 = obs4;
        }

        public String getCunhuo4() {
            return cunhuo4;
        }

        public void setCunhuo4(String cunhuo4) {
            this.cunhuo4 = cunhuo4;
        }

        public String getDays5() {
            return Days5;
        }

        public void setDays5(String days5) {
            Days5 = days5;
        }

        public String getDienumber5() {
            return dienumber5;
        }

        public void setDienumber5(String dienumber5) {
            this.dienumber5 = dienumber5;
        }

        public String getObs5() {
            return obs5;
        }

        public void setObs5(String obs5) {
            this.obs5 = obs5;
        }

        public String getCunhuo5() {
            return cunhuo5;
        }

        public void setCunhuo5(String cunhuo5) {
            this.cunhuo5 = cunhuo5;
        }

        public String getDays6() {
            return Days6;
        }

        public void setDays6(String days6) {
            Days6 = days6;
        }

        public String getDienumber6() {
            return dienumber6;
        }

        public void setDienumber6(String dienumber6) {
            this.dienumber6 = dienumber6;
        }

        public String getObs6() {
            return obs6;
        }

        public void setObs6(String obs6) {
            this.obs6 = obs6;
        }

        public String getCunhuo6() {
            return cunhuo6;
        }

        public void setCunhuo6(String cunhuo6) {
            this.cunhuo6 = cunhuo6;
        }

        public String getDays7() {
            return Days7;
        }

        public void setDays7(String days7) {
            Days7 = days7;
        }

        public String getDienumber7() {
            return dienumber7;
        }

        public void setDienumber7(String dienumber7) {
            this.dienumber7 = dienumber7;
        }

        public String getObs7() {
            return obs7;
        }

        public void setObs7(String obs7) {
            this.obs7 = obs7;
        }

        public String getCunhuo7() {
            return cunhuo7;
        }

        public void setCunhuo7(String cunhuo7) {
            this.cunhuo7 = cunhuo7;
        }

        /**
         * Group 1 accessors sit here, after group 7, even though their fields are declared first.
         */
        public String getDays1() {
            return Days1;
        }

        /**
         * Same case difference as the other Days setters: days1 names the parameter and Days1
         * names the field.
         */
        public void setDays1(String days1) {
            Days1 = days1;
        }

        public String getDienumber1() {
            return dienumber1;
        }

        public void setDienumber1(String dienumber1) {
            this.dienumber1 = dienumber1;
        }

        public String getObs1() {
            return obs1;
        }

        public void setObs1(String obs1) {
            this.obs1 = obs1;
        }

        public String getCunhuo1() {
            return cunhuo1;
        }

        public void setCunhuo1(String cunhuo1) {
            this.cunhuo1 = cunhuo1;
        }

        public String getDays2() {
            return Days2;
        }

        public void setDays2(String days2) {
            Days2 = days2;
        }

        public String getDienumber2() {
            return dienumber2;
        }

        public void setDienumber2(String dienumber2) {
            this.dienumber2 = dienumber2;
        }

        public String getObs2() {
            return obs2;
        }

        public void setObs2(String obs2) {
            this.obs2 = obs2;
        }

        public String getCunhuo2() {
            return cunhuo2;
        }

        public void setCunhuo2(String cunhuo2) {
            this.cunhuo2 = cunhuo2;
        }
    }
}
