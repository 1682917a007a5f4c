/*
 * Collects the fields of one car listing in a single flat holder. These are ids for the car and
 * its region, three levels of brand id, a model id, descriptive and price text, paired check and
 * details strings, and two picture strings. Eight fields are ints that read 0 when never set, and
 * thirty are Strings that read null. The getters and setters only store and return values, with no
 * parsing, range check or cross-field rule.
 */
package symeto.application.cheyuanwang.entity;

public class ReleaseCarEntity {

    /**
     * carid, aid and cid are ints, while the same-named region ids on RegisterMessage and
     * MyMessage are Strings, so copying values between them needs a parse or String.valueOf. An id
     * of 0 cannot be told apart from one that was never set.
     */
    private int carid;
    private int aid;
    private int cid;


    /**
     * brand, subbrand and subsubbrand are three separate ints. Nothing here ties the lower levels
     * to the upper one, so changing brand leaves the other two as they were.
     */
    private int brand;
    private int subbrand;
    private int subsubbrand;
    private String carname;
    /**
     * model is a single int here, while OptionListMessage carries a list under the same name.
     * Converting between them is left to the caller.
     */
    private int model;
    /**
     * ontime, emission, gas and kilometre are kept as text, so a value such as "12.5" stays
     * exactly as given with no rounding. Sorting them as Strings would put "100" before "20".
     */
    private String ontime;
    private String emission;
    private String gas;
    private String kilometre;
    private String transmission;
    private String fuel;
    private String color;
    private String incolor;
    /**
     * price is a String too. Arithmetic on it, or on salprice and traprice below, needs a parse
     * that can fail on empty or non-numeric text.
     */
    private String price;
    /**
     * transfer is the one int in this descriptive block, so unlike its String neighbours it reads
     * 0 rather than null when unset.
     */
    private int transfer;
    private String insurance;
    private String inspection;
    private String caruse;
    private String maintenance;
    /**
     * details and details_inside, like pics and pics_inside, are two independent Strings, and no
     * rule links the members of either pair.
     */
    private String details;
    private String details_inside;
    private String remarks;

    /**
     * The prefixes acc, saf, dri and sur each have a check field and a details field. The pairs
     * are stored independently, so a details string can be set while its check field is still
     * null.
     */
    private String acccheck;
    private String accdetails;
    private String safcheck;
    private String safdetails;
    private String dricheck;
    private String dridetails;
    private String surcheck;
    private String surdetails;
    private String country;

    private String salprice;
    private String traprice;

    /**
     * Both picture fields are single Strings, and this class does no splitting or joining of their
     * contents.
     */
    private String pics;
    private String pics_inside;


    /**
     * Returns 0 when setCarid was never called, the same value a caller would see for a car whose
     * id is 0.
     */
    public int getCarid() {
        return carid;
    }

    public void setCarid(int carid) {
        this.carid = carid;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getBrand() {
        return brand;
    }

    public void setBrand(int brand) {
        this.brand = brand;
    }

    public int getSubbrand() {
        return subbrand;
    }

    public void setSubbrand(int subbrand) {
        this.subbrand = subbrand;
    }

    public int getSubsubbrand() {
        return subsubbrand;
    }

    public void setSubsubbrand(int subsubbrand) {
        this.subsubbrand = subsubbrand;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public String getOntime() {
        return ontime;
    }

    public void setOntime(String ontime) {
        this.ontime = ontime;
    }

    public String getEmission() {
        return emission;
    }

    public void setEmission(String emission) {
        this.emission = emission;
    }

    public String getGas() {
        return gas;
    }

    public void setGas(String gas) {
        this.gas = gas;
    }

    public String getKilometre() {
        return kilometre;
    }

    public void setKilometre(String kilometre) {
        this.kilometre = kilometre;
    }

    public String getTransmission() {
        return transmission;
    }

    public void setTransmission(String transmission) {
        this.transmission = transmission;
    }

    public String getFuel() {
        return fuel;
    }

    public void setFuel(String fuel) {
        this.fuel = fuel;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getTransfer() {
        return transfer;
    }

    public void setTransfer(int transfer) {
        this.transfer = transfer;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public String getInspection() {
        return inspection;
    }

    public void setInspection(String inspection) {
        this.inspection = inspection;
    }

    public String getCaruse() {
        return caruse;
    }

    public void setCaruse(String caruse) {
        this.caruse = caruse;
    }

    public String getMaintenance() {
        return maintenance;
    }

    public void setMaintenance(String maintenance) {
        this.maintenance = maintenance;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getDetails_inside() {
        return details_inside;
    }

    public void setDetails_inside(String details_inside) {
        this.details_inside = details_inside;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getAcccheck() {
        return acccheck;
    }

    public void setAcccheck(String acccheck) {
        this.acccheck = acccheck;
    }

    public String getAccdetails() {
        return accdetails;
    }

    public void setAccdetails(String accdetails) {
        this.accdetails = accdetails;
    }

    public String getSafdetails() {
        return safdetails;
    }

    public void setSafdetails(String safdetails) {
        this.safdetails = safdetails;
    }

    public String getDridetails() {
        return dridetails;
    }

    public void setDridetails(String dridetails) {
        this.dridetails = dridetails;
    }

    public String getSurdetails() {
        return surdetails;
    }

    public void setSurdetails(String surdetails) {
        this.surdetails = surdetails;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getSalprice() {
        return salprice;
    }

    public void setSalprice(String salprice) {
        this.salprice = salprice;
    }

    public String getTraprice() {
        return traprice;
    }

    public void setTraprice(String traprice) {
        this.traprice = traprice;
    }

    public String getSafcheck() {
        return safcheck;
    }

    public void setSafcheck(String safcheck) {
        this.safcheck = safcheck;
    }

    public String getDricheck() {
        return dricheck;
    }

    public void setDricheck(String dricheck) {
        this.dricheck = dricheck;
    }

    public String getSurcheck() {
        return surcheck;
    }

    public void setSurcheck(String surcheck) {
        this.surcheck = surcheck;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getPics_inside() {
        return pics_inside;
    }

    public void setPics_inside(String pics_inside) {
        this.pics_inside = pics_inside;
    }

    public String getIncolor() {
        return incolor;
    }

    public void setIncolor(String incolor) {
        this.incolor = incolor;
    }

    public String getCarname() {
        return carname;
    }

    public void setCarname(String carname) {
        this.carname = carname;
    }

    /**
     * Joins all thirty-eight fields in declaration order, and a field added to the class appears
     * here only if it is also added to this method. Null Strings print as null, and unset ints
     * print as 0.
     */
    @Override
    public String toString() {
        return "ReleaseCarEntity [carid=" + carid + ", aid=" + aid + ", cid="
                + cid + ", brand=" + brand + ", subbrand=" + subbrand
                + ", subsubbrand=" + subsubbrand + ", carname=" + carname
                + ", model=" + model + ", ontime=" + ontime + ", emission="
                + emission + ", gas=" + gas + ", kilometre=" + kilometre
                + ", transmission=" + transmission + ", fuel=" + fuel
                + ", color=" + color + ", incolor=" + incolor + ", price="
                + price + ", transfer=" + transfer + ", insurance=" + insurance
                + ", inspection=" + inspection + ", caruse=" + caruse
                + ", maintenance=" + maintenance + ", details=" + details
                + ", details_inside=" + details_inside + ", remarks=" + remarks
                + ", acccheck=" + acccheck + ", accdetails=" + accdetails
                + ", safcheck=" + safcheck + ", safdetails=" + safdetails
                + ", dricheck=" + dricheck + ", dridetails=" + dridetails
                + ", surcheck=" + surcheck + ", surdetails=" + surdetails
                + ", country=" + country + ", salprice=" + salprice
                + ", traprice=" + traprice + ", pics=" + pics
                + ", pics_inside=" + pics_inside + "]";
    }

}
