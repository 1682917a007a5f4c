/*
 * Groups the option lists that fill a set of choosers: eighteen List fields, seventeen holding
 * OptionMessage items and one, brand, holding BrandEntity items. It extends BaseMessage and adds
 * no logic. Each getter returns the stored list, and each setter replaces it by reference, so a
 * caller that later edits its own list changes what this object returns. A list that is never set
 * stays null, so readers must check for null before iterating.
 */
package symeto.application.cheyuanwang.entity;

import java.util.List;

import symeto.application.cheyuanwang.base.BaseMessage;

public class OptionListMessage extends BaseMessage {

    /**
     * Each list is independent of the others. An empty list and a null list are different states
     * that a reader can see.
     */
    private List<OptionMessage> price;
    private List<OptionMessage> age;
    private List<OptionMessage> kilometre;

    private List<OptionMessage> transmission;
    private List<OptionMessage> gas;
    private List<OptionMessage> color;
    private List<OptionMessage> source;
    private List<OptionMessage> model;
    private List<OptionMessage> country;
    private List<OptionMessage> picture;
    /**
     * emission and gas have companion lists, selectemission and selectgas, further down. Each pair
     * is stored separately, and nothing here keeps the two in step.
     */
    private List<OptionMessage> emission;

    private List<OptionMessage> fuel;
    private List<OptionMessage> drive;
    private List<OptionMessage> selectgas;
    private List<OptionMessage> selectemission;
    /**
     * brand is the only field whose element type is BrandEntity, so code that walks all the option
     * lists generically cannot treat it like the others.
     */
    private List<BrandEntity> brand;


    /**
     * iswholesale and insidecolor follow the same pattern as the lists above, and toString prints
     * them after brand.
     */
    private List<OptionMessage> iswholesale;
    private List<OptionMessage> insidecolor;


    public List<OptionMessage> getPrice() {
        return price;
    }

    public void setPrice(List<OptionMessage> price) {
        this.price = price;
    }

    public List<OptionMessage> getAge() {
        return age;
    }

    public void setAge(List<OptionMessage> age) {
        this.age = age;
    }

    public List<OptionMessage> getKilometre() {
        return kilometre;
    }

    public void setKilometre(List<OptionMessage> kilometre) {
        this.kilometre = kilometre;
    }

    public List<OptionMessage> getTransmission() {
        return transmission;
    }

    public void setTransmission(List<OptionMessage> transmission) {
        this.transmission = transmission;
    }

    public List<OptionMessage> getGas() {
        return gas;
    }

    public void setGas(List<OptionMessage> gas) {
        this.gas = gas;
    }

    public List<OptionMessage> getColor() {
        return color;
    }

    public void setColor(List<OptionMessage> color) {
        this.color = color;
    }

    public List<OptionMessage> getSource() {
        return source;
    }

    public void setSource(List<OptionMessage> source) {
        this.source = source;
    }

    public List<OptionMessage> getModel() {
        return model;
    }

    public void setModel(List<OptionMessage> model) {
        this.model = model;
    }

    public List<OptionMessage> getCountry() {
        return country;
    }

    public void setCountry(List<OptionMessage> country) {
        this.country = country;
    }

    public List<OptionMessage> getPicture() {
        return picture;
    }

    public void setPicture(List<OptionMessage> picture) {
        this.picture = picture;
    }

    public List<OptionMessage> getEmission() {
        return emission;
    }

    public void setEmission(List<OptionMessage> emission) {
        this.emission = emission;
    }

    public List<OptionMessage> getFuel() {
        return fuel;
    }

    public void setFuel(List<OptionMessage> fuel) {
        this.fuel = fuel;
    }

    public List<OptionMessage> getDrive() {
        return drive;
    }

    public void setDrive(List<OptionMessage> drive) {
        this.drive = drive;
    }

    public List<OptionMessage> getSelectgas() {
        return selectgas;
    }

    public void setSelectgas(List<OptionMessage> selectgas) {
        this.selectgas = selectgas;
    }

    public List<OptionMessage> getSelectemission() {
        return selectemission;
    }

    public void setSelectemission(List<OptionMessage> selectemission) {
        this.selectemission = selectemission;
    }

    public List<BrandEntity> getBrand() {
        return brand;
    }

    public void setBrand(List<BrandEntity> brand) {
        this.brand = brand;
    }

    public List<OptionMessage> getIswholesale() {
        return iswholesale;
    }

    public void setIswholesale(List<OptionMessage> iswholesale) {
        this.iswholesale = iswholesale;
    }

    public List<OptionMessage> getInsidecolor() {
        return insidecolor;
    }

    public void setInsidecolor(List<OptionMessage> insidecolor) {
        this.insidecolor = insidecolor;
    }

    /**
     * Builds the text by joining each list in declaration order. A null list prints as null. For
     * standard List implementations, a set list prints each element's own toString inside square
     * brackets, so the result can grow long when there are many options.
     */
    @Override
    public String toString() {
        return "OptionListMessage [price=" + price + ", age=" + age
                + ", kilometre=" + kilometre + ", transmission=" + transmission
                + ", gas=" + gas + ", color=" + color + ", source=" + source
                + ", model=" + model + ", country=" + country + ", picture="
                + picture + ", emission=" + emission + ", fuel=" + fuel
                + ", drive=" + drive + ", selectgas=" + selectgas
                + ", selectemission=" + selectemission + ", brand=" + brand
                + ", iswholesale=" + iswholesale + ", insidecolor="
                + insidecolor + "]";
    }

}
