package com.jalroria.android.mireNorLibrary.view.sign;

/**
 * Posted 500 ms after the draw dialog opens: the sign button takes taps again.
 */
class ResetSignPendingTask implements Runnable
{
    final SignClickListener owner;

    ResetSignPendingTask(SignClickListener owner) { this.owner = owner; }

    @Override
    public void run()
    {
        owner.owner.signPending = true;
    }
}
