/*
 * Keeps a previous and a current float step that advance together by one hundredth of the amount
 * requested.
 */
package net.peltevo.impl;

public class BinaryCurve {

    private static float startValue = 0.0F;
    private static float endValue = 1.0F;

    private float prevStep;

    private float currentStep;

    public BinaryCurve(float preStartValue, float startValue) {
        this.prevStep = preStartValue;
        this.currentStep = startValue;
    }

    public BinaryCurve() {
        // currentStep still holds its default 0 here, so prevStep becomes 0, and currentStep then
        // takes the static startValue, also 0.
        this.prevStep = currentStep;
        this.currentStep = startValue;
    }

    public float getPrevStep() {
        return prevStep;
    }

    public void setPrevStep(float prevStep) {
        this.prevStep = prevStep;
    }

    public float getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(float currentStep) {
        this.currentStep = currentStep;
    }

    /**
     * Works through the getters and setters, so a subclass that overrides them, such as
     * LinearCurve, advances its own fields; moveCurve(1) from 0.5 leaves prev at 0.5 and current
     * at 0.51.
     */
    public void moveCurve(float pStepsAhead) {
        float pSteps = pStepsAhead / 100.0F;
        this.setPrevStep(this.getCurrentStep());
        this.setCurrentStep(this.getCurrentStep() + pSteps);
    }

    public void incrementCurve() {
        this.moveCurve(1.0F);
    }
}
