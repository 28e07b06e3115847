/*
 * Steps a value from 0 toward a maximum in increments of 0.01 and then wraps it back to 0, passing
 * the last two steps to a bezier call for interpolation.
 */
package net.peltevo.impl;

import net.peltevo.client.special.GeckoBedrockCurves;

public class LinearCurve extends BinaryCurve {

    /**
     * These fields shadow the BinaryCurve ones; the overridden accessors make the inherited
     * moveCurve(float) read and write these copies, leaving the parent's untouched.
     */
    private float prevStep = 0.0F;

    private float currentStep = 0.0F;

    private float maximumStep;

    public LinearCurve(float maximumStepValue) {
        this.maximumStep = maximumStepValue;
    }

    public LinearCurve() {
        // With the default maximum of 1.0, a cycle takes roughly a hundred 0.01 steps before it
        // resets.
        this.maximumStep = 1.0F;
    }

    public static LinearCurve create() {
        return new LinearCurve();
    }

    @Override
    public float getPrevStep() {
        return prevStep;
    }

    @Override
    public void setPrevStep(float prevStep) {
        this.prevStep = prevStep;
    }

    @Override
    public float getCurrentStep() {
        return currentStep;
    }

    @Override
    public void setCurrentStep(float currentStep) {
        this.currentStep = currentStep;
    }

    public void moveCurve() {
        this.moveCurve(1.0F);
    }

    public void drawCurve() {
        // Below the maximum, each call copies current into prev and adds 0.01; with maximum 0.5,
        // current climbs 0, 0.01, 0.02 and so on until it reaches or passes 0.5, and the next call
        // returns both steps to 0.
        if (this.getCurrentStep() < this.maximumStep) {
            this.moveCurve();
        } else if (this.getCurrentStep() >= this.maximumStep) {
            // accumulated float steps rarely hit the maximum exactly, so reset once it is reached or passed
            this.setPrevStep(0.0F);
            this.setCurrentStep(0.0F);
        }
    }

    public float getInterpolation(float pTime) {
        // Passes prev, current and pTime to GeckoBedrockCurves.bezier in that order and narrows
        // the result to float.
        return (float) GeckoBedrockCurves.bezier(this.getPrevStep(), this.getCurrentStep(), pTime);
    }
}
