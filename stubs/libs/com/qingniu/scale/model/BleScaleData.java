// Stand-in for the vendor scale SDK class com.qingniu.scale.model.BleScaleData (not served by any
// registry): one scale reading and the body data worked out from it. The vendor computes body
// data with its own algorithm library; this stand-in works it out with published formulas:
// BMI = weight / height(m)^2; fat-free mass from the 50 kHz resistance by Sun et al. (2003);
// body fat, water (73 % of fat-free mass), bone (4 %), muscle (the rest less bone), protein
// (fat-free mass less water and bone) and BMR (Katch-McArdle, 370 + 21.6 x fat-free mass).
// The health score is 100 less 6 points a BMI unit off 21.5 and 2 points a body-fat point off
// the middle of the healthy range (15 % men, 25 % women), at least 40.
// Without a resistance only weight, BMI and a score from the BMI alone are known. The eight-electrode calls share the
// fat-free and fat mass out over the five segments in proportion to 1 / resistance(20 kHz).
package com.qingniu.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BleScaleData implements Parcelable, Serializable, Cloneable {

    private double weight;
    private double bmi;
    private double bodyfat;
    private double subfat;
    private double visfat;
    private double water;
    private int bmr;
    private double bone;
    private double muscle;
    private double muscleMass;
    private double protein;
    private double lbm;
    private int bodyAge;
    private int bodyShape;
    private double score;
    private int heartRate;
    private double heartIndex;
    private double height;
    private int heightMode;
    private int method;
    private String mac;
    private java.util.Date measureTime;
    private int resistance50;
    private int resistance500;
    private int trueResistance50;
    private int trueResistance500;
    private double resistanceRH20;
    private double resistanceRH100;
    private double resistanceLH20;
    private double resistanceLH100;
    private double resistanceT20;
    private double resistanceT100;
    private double resistanceRF20;
    private double resistanceRF100;
    private double resistanceLF20;
    private double resistanceLF100;
    private double muscleRH;
    private double muscleLH;
    private double muscleT;
    private double muscleRF;
    private double muscleLF;
    private double fatRH;
    private double fatLH;
    private double fatT;
    private double fatRF;
    private double fatLF;
    private boolean hasMeasured;
    private double leftWeight;
    private boolean pregnantWoman;
    private String originResistances;

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public double getBodyfat() {
        return bodyfat;
    }

    public void setBodyfat(double bodyfat) {
        this.bodyfat = bodyfat;
    }

    public double getSubfat() {
        return subfat;
    }

    public void setSubfat(double subfat) {
        this.subfat = subfat;
    }

    public double getVisfat() {
        return visfat;
    }

    public void setVisfat(double visfat) {
        this.visfat = visfat;
    }

    public double getWater() {
        return water;
    }

    public void setWater(double water) {
        this.water = water;
    }

    public int getBmr() {
        return bmr;
    }

    public void setBmr(int bmr) {
        this.bmr = bmr;
    }

    public double getBone() {
        return bone;
    }

    public void setBone(double bone) {
        this.bone = bone;
    }

    public double getMuscle() {
        return muscle;
    }

    public void setMuscle(double muscle) {
        this.muscle = muscle;
    }

    public double getMuscleMass() {
        return muscleMass;
    }

    public void setMuscleMass(double muscleMass) {
        this.muscleMass = muscleMass;
    }

    public double getProtein() {
        return protein;
    }

    public void setProtein(double protein) {
        this.protein = protein;
    }

    public double getLbm() {
        return lbm;
    }

    public void setLbm(double lbm) {
        this.lbm = lbm;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public int getBodyShape() {
        return bodyShape;
    }

    public void setBodyShape(int bodyShape) {
        this.bodyShape = bodyShape;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public double getHeartIndex() {
        return heartIndex;
    }

    public void setHeartIndex(double heartIndex) {
        this.heartIndex = heartIndex;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public int getHeightMode() {
        return heightMode;
    }

    public void setHeightMode(int heightMode) {
        this.heightMode = heightMode;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public java.util.Date getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(java.util.Date measureTime) {
        this.measureTime = measureTime;
    }

    public int getResistance50() {
        return resistance50;
    }

    public void setResistance50(int resistance50) {
        this.resistance50 = resistance50;
    }

    public int getResistance500() {
        return resistance500;
    }

    public void setResistance500(int resistance500) {
        this.resistance500 = resistance500;
    }

    public int getTrueResistance50() {
        return trueResistance50;
    }

    public void setTrueResistance50(int trueResistance50) {
        this.trueResistance50 = trueResistance50;
    }

    public int getTrueResistance500() {
        return trueResistance500;
    }

    public void setTrueResistance500(int trueResistance500) {
        this.trueResistance500 = trueResistance500;
    }

    public double getResistanceRH20() {
        return resistanceRH20;
    }

    public void setResistanceRH20(double resistanceRH20) {
        this.resistanceRH20 = resistanceRH20;
    }

    public double getResistanceRH100() {
        return resistanceRH100;
    }

    public void setResistanceRH100(double resistanceRH100) {
        this.resistanceRH100 = resistanceRH100;
    }

    public double getResistanceLH20() {
        return resistanceLH20;
    }

    public void setResistanceLH20(double resistanceLH20) {
        this.resistanceLH20 = resistanceLH20;
    }

    public double getResistanceLH100() {
        return resistanceLH100;
    }

    public void setResistanceLH100(double resistanceLH100) {
        this.resistanceLH100 = resistanceLH100;
    }

    public double getResistanceT20() {
        return resistanceT20;
    }

    public void setResistanceT20(double resistanceT20) {
        this.resistanceT20 = resistanceT20;
    }

    public double getResistanceT100() {
        return resistanceT100;
    }

    public void setResistanceT100(double resistanceT100) {
        this.resistanceT100 = resistanceT100;
    }

    public double getResistanceRF20() {
        return resistanceRF20;
    }

    public void setResistanceRF20(double resistanceRF20) {
        this.resistanceRF20 = resistanceRF20;
    }

    public double getResistanceRF100() {
        return resistanceRF100;
    }

    public void setResistanceRF100(double resistanceRF100) {
        this.resistanceRF100 = resistanceRF100;
    }

    public double getResistanceLF20() {
        return resistanceLF20;
    }

    public void setResistanceLF20(double resistanceLF20) {
        this.resistanceLF20 = resistanceLF20;
    }

    public double getResistanceLF100() {
        return resistanceLF100;
    }

    public void setResistanceLF100(double resistanceLF100) {
        this.resistanceLF100 = resistanceLF100;
    }

    public double getMuscleRH() {
        return muscleRH;
    }

    public void setMuscleRH(double muscleRH) {
        this.muscleRH = muscleRH;
    }

    public double getMuscleLH() {
        return muscleLH;
    }

    public void setMuscleLH(double muscleLH) {
        this.muscleLH = muscleLH;
    }

    public double getMuscleT() {
        return muscleT;
    }

    public void setMuscleT(double muscleT) {
        this.muscleT = muscleT;
    }

    public double getMuscleRF() {
        return muscleRF;
    }

    public void setMuscleRF(double muscleRF) {
        this.muscleRF = muscleRF;
    }

    public double getMuscleLF() {
        return muscleLF;
    }

    public void setMuscleLF(double muscleLF) {
        this.muscleLF = muscleLF;
    }

    public double getFatRH() {
        return fatRH;
    }

    public void setFatRH(double fatRH) {
        this.fatRH = fatRH;
    }

    public double getFatLH() {
        return fatLH;
    }

    public void setFatLH(double fatLH) {
        this.fatLH = fatLH;
    }

    public double getFatT() {
        return fatT;
    }

    public void setFatT(double fatT) {
        this.fatT = fatT;
    }

    public double getFatRF() {
        return fatRF;
    }

    public void setFatRF(double fatRF) {
        this.fatRF = fatRF;
    }

    public double getFatLF() {
        return fatLF;
    }

    public void setFatLF(double fatLF) {
        this.fatLF = fatLF;
    }

    public void setHasMeasured(boolean hasMeasured) {
        this.hasMeasured = hasMeasured;
    }

    public void setLeftWeight(double leftWeight) {
        this.leftWeight = leftWeight;
    }

    public void setPregnantWoman(boolean pregnantWoman) {
        this.pregnantWoman = pregnantWoman;
    }

    public void setOriginResistances(String originResistances) {
        this.originResistances = originResistances;
    }

    public boolean isEightData() {
        return resistanceLH20 > 0 || resistanceRH20 > 0 || resistanceT20 > 0 || resistanceLF20 > 0 || resistanceRF20 > 0;
    }

    /**
     * Works out the body data of this reading for a user of the given height (cm), gender
     * (1 male, 0 female) and age, from the weight and resistance already set. Muscle, protein and
     * water are stored as percentages of the weight.
     */
    public void calcBodyData(double heightCm, int gender, int age) {
        bmi = heightCm > 0 ? round1(weight / Math.pow(heightCm / 100.0, 2)) : 0;
        score = bmi > 0 ? Math.max(40, 100 - Math.round(Math.abs(bmi - 21.5) * 6)) : 0;
        double ffm = fatFreeMass(heightCm, weight, gender, resistance50);
        if (ffm <= 0) {
            return;
        }
        bodyfat = round1((weight - ffm) * 100.0 / weight);
        score = Math.max(40, score - Math.round(Math.abs(bodyfat - (gender == 1 ? 15 : 25)) * 2));
        lbm = round1(ffm);
        bone = round1(ffm * 0.04);
        muscleMass = round1(ffm - ffm * 0.04);
        water = round1(ffm * 0.73 * 100.0 / weight);
        muscle = round1(muscleMass * 100.0 / weight);
        protein = round1((ffm - ffm * 0.73 - ffm * 0.04) * 100.0 / weight);
        bmr = (int) Math.round(370 + 21.6 * ffm);
        bodyAge = age;
    }

    /**
     * Eight-electrode calculation for the user: the whole-body data as in calcBodyData, with
     * muscle, protein and water as masses (kg), then the segment shares.
     */
    public void calcSpecialtyBodyData(BleUser user) {
        calcSpecialtyBodyDataFit(method, user.height, user.gender, user.d(), weight,
                resistanceRH20, resistanceLH20, resistanceT20, resistanceRF20, resistanceLF20,
                resistanceRH100, resistanceLH100, resistanceT100, resistanceRF100, resistanceLF100,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    }

    public void calcSingleSpecialtyBodyData(BleUser user, double waterFactor, double weightKg, double heightCm,
                                            double athleteFlag, double bodyFlag, double ageYears, double sexFlag,
                                            double resistanceHigh, double fatMassFactor, double reactance, double resistanceLow) {
        weight = weightKg;
        calcSpecialtyBodyData(user);
    }

    public void calcDoubleSpecialtyBodyData(BleUser user, double waterFactor, double weightKg, double heightCm,
                                            double athleteFlag, double bodyFlag, double ageYears, double sexFlag,
                                            double resistanceHigh, double fatMassFactor, double reactance, double resistanceLow) {
        weight = weightKg;
        calcSpecialtyBodyData(user);
    }

    /**
     * The segment resistances come right hand, left hand, trunk, right foot, left foot, first at
     * 20 kHz and then at 100 kHz; the twelve values after them are not used here.
     */
    public void calcSpecialtyBodyDataFit(int method, int heightCm, int gender, int age, double weightKg,
                                         double rh20, double lh20, double t20, double rf20, double lf20,
                                         double rh100, double lh100, double t100, double rf100, double lf100,
                                         double p1, double p2, double p3, double p4, double p5, double p6,
                                         double p7, double p8, double p9, double p10, double p11, double p12) {
        this.method = method;
        this.weight = weightKg;
        resistanceRH20 = rh20;
        resistanceLH20 = lh20;
        resistanceT20 = t20;
        resistanceRF20 = rf20;
        resistanceLF20 = lf20;
        resistanceRH100 = rh100;
        resistanceLH100 = lh100;
        resistanceT100 = t100;
        resistanceRF100 = rf100;
        resistanceLF100 = lf100;
        // the whole-body path runs from hand to foot: arm, trunk and leg of each side in series
        double whole = ((rh20 + t20 + rf20) + (lh20 + t20 + lf20)) / 2.0;
        if (resistance50 <= 0 && whole > 0) {
            resistance50 = (int) Math.round(whole);
        }
        calcBodyData(heightCm, gender, age);
        if (lbm <= 0) {
            return;
        }
        water = round1(lbm * 0.73);
        muscle = muscleMass;
        protein = round1(lbm - lbm * 0.73 - lbm * 0.04);
        double fatMass = weightKg - lbm;
        double[] r = {rh20, lh20, t20, rf20, lf20};
        double sum = 0;
        for (double v : r) {
            sum += v > 0 ? 1.0 / v : 0;
        }
        if (sum <= 0) {
            return;
        }
        double[] share = new double[5];
        for (int i = 0; i < 5; i++) {
            share[i] = r[i] > 0 ? (1.0 / r[i]) / sum : 0;
        }
        muscleRH = round1(muscleMass * share[0]);
        muscleLH = round1(muscleMass * share[1]);
        muscleT = round1(muscleMass * share[2]);
        muscleRF = round1(muscleMass * share[3]);
        muscleLF = round1(muscleMass * share[4]);
        fatRH = round1(fatMass * share[0]);
        fatLH = round1(fatMass * share[1]);
        fatT = round1(fatMass * share[2]);
        fatRF = round1(fatMass * share[3]);
        fatLF = round1(fatMass * share[4]);
    }

    /**
     * The resistances the measurement reports, as "r50,r500". The vendor adjusts them by weight;
     * this stand-in reports them as measured.
     */
    public String encryptResistance(double weight, int resistance50, int resistance500) {
        return resistance50 + "," + resistance500;
    }

    /** Fat-free mass (kg) by Sun et al. (2003); 0 without a resistance or height. */
    static double fatFreeMass(double heightCm, double weight, int gender, double resistance) {
        if (resistance <= 0 || heightCm <= 0) {
            return 0;
        }
        double index = heightCm * heightCm / resistance;
        return gender == 1 ? -10.68 + 0.65 * index + 0.26 * weight + 0.02 * resistance
                : -9.53 + 0.69 * index + 0.17 * weight + 0.02 * resistance;
    }

    static double round1(double value) {
        return Math.round(value * 10.0) / 10.0;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<BleScaleData> CREATOR = new Creator<BleScaleData>() {
        @Override
        public BleScaleData createFromParcel(Parcel source) {
            return (BleScaleData) source.readSerializable();
        }

        @Override
        public BleScaleData[] newArray(int size) {
            return new BleScaleData[size];
        }
    };
}
