/*
 * Runs sign-in. signIn passes a SignInInput to SignInUseCase along with signInSource, a
 * ResultMediator over signInResult and signInResponse. The screen observes getSignInResult for the
 * user result and getSignInResponse for responses, and onCleared disposes the use case.
 */
package app.chat.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ypylibs.data.model.UserModel;
import com.ypylibs.domain.entity.YPYResponse;
import com.ypylibs.domain.entity.YPYResult;

import app.chat.client.core.common.livedata.ResultMediator;
import app.chat.client.core.usecase.SignInInput;
import app.chat.client.core.usecase.SignInUseCase;

import javax.inject.Inject;

public final class SignInViewModel extends ViewModel {

    public final SignInUseCase signInUseCase;
    public MutableLiveData<YPYResult<UserModel>> signInResult;
    public MutableLiveData<YPYResponse> signInResponse;
    public final ResultMediator<UserModel> signInSource;

    @Inject
    public SignInViewModel(SignInUseCase signInUseCase) {
        super();
        this.signInUseCase = signInUseCase;
        this.signInResult = new MutableLiveData<>();
        this.signInResponse = new MutableLiveData<>();
        // Built once and reused by every signIn call, so repeated sign-ins land on the same two
        // LiveData.
        this.signInSource = new ResultMediator<>(this.signInResult, this.signInResponse);
    }

    public final MutableLiveData<YPYResponse> getSignInResponse() {
        return this.signInResponse;
    }

    public final void signIn(SignInInput input) {
        this.signInUseCase.execute(input, this.signInSource);
    }

    public final MutableLiveData<YPYResult<UserModel>> getSignInResult() {
        return this.signInResult;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Android clears a ViewModel once, so dispose runs once for this use case.
        this.signInUseCase.dispose();
    }
}
